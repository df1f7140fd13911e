package com.taobao.uikit.image;

public final class R
{

	public static final class styleable
	{
		public static final int FeatureNameSpace_uik_autoScaleFeature = 12;
		public static final int FeatureNameSpace_uik_binaryPageFeature = 5;
		public static final int FeatureNameSpace_uik_bounceScrollFeature = 10;
		public static final int FeatureNameSpace_uik_cellAnimatorFeature = 15;
		public static final int FeatureNameSpace_uik_clickDrawableMaskFeature = 0;
		public static final int FeatureNameSpace_uik_clickViewMaskFeature = 4;
		public static final int FeatureNameSpace_uik_dragToRefreshFeature = 17;
		public static final int FeatureNameSpace_uik_imageShapeFeature = 18;
		public static final int FeatureNameSpace_uik_imagesavefeature = 14;
		public static final int FeatureNameSpace_uik_parallaxScrollFeature = 9;
		public static final int FeatureNameSpace_uik_pencilShapeFeature = 11;
		public static final int FeatureNameSpace_uik_pinnedHeaderFeature = 6;
		public static final int FeatureNameSpace_uik_pullToRefreshFeature = 7;
		public static final int FeatureNameSpace_uik_ratioFeature = 1;
		public static final int FeatureNameSpace_uik_recyclerCellAnimatorFeature = 16;
		public static final int FeatureNameSpace_uik_rotateFeature = 13;
		public static final int FeatureNameSpace_uik_roundFeature = 2;
		public static final int FeatureNameSpace_uik_roundRectFeature = 3;
		public static final int FeatureNameSpace_uik_smoothRecyclerScrollFeature = 20;
		public static final int FeatureNameSpace_uik_smoothScrollFeature = 19;
		public static final int FeatureNameSpace_uik_stickyScrollFeature = 8;
		public static final int ImageLoadFeature_uik_auto_release_image = 4;
		public static final int ImageLoadFeature_uik_error_background = 0;
		public static final int ImageLoadFeature_uik_fade_in = 2;
		public static final int ImageLoadFeature_uik_place_hold_background = 1;
		public static final int ImageLoadFeature_uik_place_hold_foreground = 6;
		public static final int ImageLoadFeature_uik_skip_auto_size = 3;
		public static final int ImageLoadFeature_uik_when_null_clear_img = 5;
		public static final int[] FeatureNameSpace = { 2130772275, 2130772276, 2130772277, 2130772278, 2130772279,
				2130772280, 2130772281, 2130772282, 2130772283, 2130772284, 2130772285, 2130772286, 2130772287,
				2130772288, 2130772289, 2130772290, 2130772291, 2130772292, 2130772293, 2130772294, 2130772295 };
		public static final int[] ImageLoadFeature = { 2130771992, 2130771996, 2130772326, 2130772327, 2130772328,
				2130772329, 2130772330 };
		public static final int ImageShapeFeature_uik_bottomLeftRadius = 6;
		public static final int ImageShapeFeature_uik_bottomRightRadius = 8;
		public static final int ImageShapeFeature_uik_cornerRadius = 4;
		public static final int ImageShapeFeature_uik_shapeType = 3;
		public static final int ImageShapeFeature_uik_strokeColor = 0;
		public static final int ImageShapeFeature_uik_strokeEnable = 1;
		public static final int ImageShapeFeature_uik_strokeWidth = 2;
		public static final int ImageShapeFeature_uik_topLeftRadius = 5;
		public static final int ImageShapeFeature_uik_topRightRadius = 7;
		public static final int[] ImageShapeFeature = { 2130772003, 2130772004, 2130772005, 2130772331, 2130772332,
				2130772333, 2130772334, 2130772335, 2130772336 };
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_layoutManager = 1;
		public static final int RecyclerView_reverseLayout = 3;
		public static final int RecyclerView_spanCount = 2;
		public static final int RecyclerView_stackFromEnd = 4;
		public static final int[] RecyclerView = { 16842948, 2130772417, 2130772418, 2130772419, 2130772420 };
	}
}
