/*
 * Serializable tree of sign-in task settings: the root holds a channel id and three sections,
 * Taocoin, Beans and Fresh, each with its own list of ShowConfig entries, and Beans adds dialog
 * text and a list of weighted link entries. Every nested class here, the interface aside, is a
 * non-static inner class, so each instance is created through an enclosing instance and keeps a
 * hidden reference to it, which Java serialization writes out too. Every member is a plain getter
 * or setter that stores or returns references as given, with no copying or validation.
 */
package com.cyderia.android.base.configservice.data;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 签到配置类
 */
public class SignCfgInfo implements Serializable {

	private static final long serialVersionUID = -5571537516217686256L;
	/**
	 * 领取taocoin的配置
	 */
	private Taocoin taocoin;

	/**
	 * 领取beans的配置
	 */
	private Beans beans;

	/**
	 * 参加新人购的配置
	 */
	private Fresh fresh;

	/**
	 * 当前品牌的channelId
	 */
	private String channelId;

	/**
	 * Accepts null, after which getTaocoin returns null, so readers of this section check it
	 * before calling getShowConfig.
	 */
	public void setTaocoin(Taocoin taocoin) {
		this.taocoin = taocoin;
	}

	public Taocoin getTaocoin() {
		return taocoin;
	}

	public void setBeans(Beans beans) {
		this.beans = beans;
	}

	public Beans getBeans() {
		return beans;
	}

	public void setFresh(Fresh fresh) {
		this.fresh = fresh;
	}

	public Fresh getFresh() {
		return fresh;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelId() {
		return channelId;
	}

	/**
	 * 
	 * show类的接口
	 */
	public interface IShowConfig {
		/**
		 * The four ShowConfig classes in this file implement this contract, so code can read icon,
		 * title and receive status through IShowConfig without knowing which section an entry came
		 * from.
		 */
		void setIconUrl(String iconUrl);

		String getIconUrl();

		void setTitle(String title);

		String getTitle();

		void setTaskReceiveStatus(int taskReceiveStatus);

		int getTaskReceiveStatus();

	}

	/**
	 * Member of SignCfgInfo itself; inside Taocoin, Beans and Fresh the simple name ShowConfig
	 * resolves to each section's own nested class, which shadows this one, so their lists never
	 * hold this type.
	 */
	public class ShowConfig implements IShowConfig, Serializable {
		private static final long serialVersionUID = -999153716217686256L;

		private String iconUrl;

		private String title;

		/**
		 * An int, so an entry whose status was never set reads as 0.
		 */
		private int taskReceiveStatus;

		@Override
		public String getTitle() {
			return title;
		}

		@Override
		public void setTitle(String title) {
			this.title = title;
		}

		@Override
		public String getIconUrl() {
			return iconUrl;
		}

		@Override
		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		@Override
		public int getTaskReceiveStatus() {
			return taskReceiveStatus;
		}

		@Override
		public void setTaskReceiveStatus(int taskReceiveStatus) {
			this.taskReceiveStatus = taskReceiveStatus;
		}
	}

	/**
	 * 领取taocoin的配置
	 */
	public class Taocoin implements Serializable {

		private static final long serialVersionUID = -5571364016217686256L;
		/**
		 * 领取taocoin的icon icon文案的配置
		 */
		private List<ShowConfig> showConfig;

		/**
		 * Stores the caller's list reference itself, so later changes to that list show through
		 * getShowConfig; null is accepted.
		 */
		public void setShowConfig(List<ShowConfig> showConfig) {
			this.showConfig = showConfig;
		}

		public List<ShowConfig> getShowConfig() {
			return showConfig;
		}

		/**
		 * Nested one level deeper, so building one takes a Taocoin instance, which itself needs a
		 * SignCfgInfo, e.g. cfg.new Taocoin() then taocoin.new ShowConfig().
		 */
		public class ShowConfig implements IShowConfig, Serializable {
			private static final long serialVersionUID = -364926716217686256L;

			/**
			 * 领取taocoin任务预置的icon
			 */
			private String iconUrl;

			/**
			 * 领取taocoin任务预置的title
			 */
			private String title;

			/**
			 * 领取taocoin任务状态
			 */
			private int taskReceiveStatus;

			@Override
			public void setIconUrl(String iconUrl) {
				this.iconUrl = iconUrl;
			}

			@Override
			public String getIconUrl() {
				return iconUrl;
			}

			@Override
			public void setTitle(String title) {
				this.title = title;
			}

			@Override
			public String getTitle() {
				return title;
			}

			@Override
			public void setTaskReceiveStatus(int taskReceiveStatus) {
				this.taskReceiveStatus = taskReceiveStatus;
			}

			@Override
			public int getTaskReceiveStatus() {
				return taskReceiveStatus;
			}
		}
	}

	/**
	 * 领取beans的配置
	 */
	public class Beans implements Serializable {

		private static final long serialVersionUID = -5571364016213540256L;
		/**
		 * 领取beans的icon icon文案的配置
		 */
		private List<ShowConfig> showConfig;

		/**
		 * 领取beans的跳转链接的配置
		 */
		private List<UrlConfig> urlConfig;

		/**
		 * 弹层文案
		 */
		private String dialogBeansDesc;

		public String getDialogBeansDesc() {
			return dialogBeansDesc;
		}

		public void setDialogBeansDesc(final String dialogBeansDesc) {
			this.dialogBeansDesc = dialogBeansDesc;
		}

		/**
		 * The element type is Beans.UrlConfig with the dialog fields, not the private
		 * SignCfgInfo.UrlConfig, because the class declared inside Beans shadows the outer name.
		 */
		public void setUrlConfig(List<UrlConfig> urlConfig) {
			this.urlConfig = urlConfig;
		}

		public List<UrlConfig> getUrlConfig() {
			return urlConfig;
		}

		public void setShowConfig(List<ShowConfig> showConfig) {
			this.showConfig = showConfig;
		}

		public List<ShowConfig> getShowConfig() {
			return showConfig;
		}

		/**
		 * Same fields as the Taocoin and Fresh variants but a distinct type, so a List of one
		 * section's ShowConfig cannot be passed to another section's setter.
		 */
		public class ShowConfig implements IShowConfig, Serializable {
			private static final long serialVersionUID = -935402816217686256L;

			/**
			 * 领取beans任务预置的icon
			 */
			private String iconUrl;

			/**
			 * 领取beans任务预置的title
			 */
			private String title;

			/**
			 * 领取beans任务状态
			 */
			private int taskReceiveStatus;

			@Override
			public void setIconUrl(String iconUrl) {
				this.iconUrl = iconUrl;
			}

			@Override
			public String getIconUrl() {
				return iconUrl;
			}

			@Override
			public void setTitle(String title) {
				this.title = title;
			}

			@Override
			public String getTitle() {
				return title;
			}

			@Override
			public void setTaskReceiveStatus(int taskReceiveStatus) {
				this.taskReceiveStatus = taskReceiveStatus;
			}

			@Override
			public int getTaskReceiveStatus() {
				return taskReceiveStatus;
			}
		}

		/**
		 * 领取beans跳转链接的配置
		 */
		public class UrlConfig implements Serializable {

			private static final long serialVersionUID = -3419364016213540256L;

			/**
			 * 弹层标题
			 */
			private String dialogTitle;

			/**
			 * 弹层icon
			 */
			private String dialogIconUrl;

			/**
			 * 跳转链接openUrl;
			 */
			private String dialogOpenUrl;

			/**
			 * 跳转描述desc;
			 */
			private String dialogDesc;

			/**
			 * 跳转weight
			 */
			private double dialogWeight;

			public String getDialogTitle() {
				return dialogTitle;
			}

			public void setDialogTitle(String dialogTitle) {
				this.dialogTitle = dialogTitle;
			}

			public String getDialogIconUrl() {
				return dialogIconUrl;
			}

			public void setDialogIconUrl(String dialogIconUrl) {
				this.dialogIconUrl = dialogIconUrl;
			}

			public String getDialogOpenUrl() {
				return dialogOpenUrl;
			}

			public void setDialogOpenUrl(String dialogOpenUrl) {
				this.dialogOpenUrl = dialogOpenUrl;
			}

			public String getDialogDesc() {
				return dialogDesc;
			}

			public void setDialogDesc(String dialogDesc) {
				this.dialogDesc = dialogDesc;
			}

			public double getDialogWeight() {
				return dialogWeight;
			}

			/**
			 * Accepts any double, including negative values, zero or NaN; an entry whose weight
			 * was never set reads as 0.0.
			 */
			public void setDialogWeight(double dialogWeight) {
				this.dialogWeight = dialogWeight;
			}
		}
	}

	/**
	 * 参加新人购的配置
	 */
	public class Fresh implements Serializable {

		private static final long serialVersionUID = -5571364015284540256L;

		/**
		 * 新人购的icon文案的配置
		 */
		private List<ShowConfig> showConfig;

		public void setShowConfig(List<ShowConfig> showConfig) {
			this.showConfig = showConfig;
		}

		public List<ShowConfig> getShowConfig() {
			return showConfig;
		}

		/**
		 * Like the other two variants, reached only through a Fresh instance, e.g. fresh.new
		 * ShowConfig().
		 */
		public class ShowConfig implements IShowConfig, Serializable {

			private static final long serialVersionUID = -999153740167686256L;

			/**
			 * 领取fresh任务预置的icon
			 */
			private String iconUrl;

			/**
			 * 领取fresh任务预置的title
			 */
			private String title;

			/**
			 * 领取fresh任务状态
			 */
			private int taskReceiveStatus;

			@Override
			public void setIconUrl(String iconUrl) {
				this.iconUrl = iconUrl;
			}

			@Override
			public String getIconUrl() {
				return iconUrl;
			}

			@Override
			public void setTitle(String title) {
				this.title = title;
			}

			@Override
			public String getTitle() {
				return title;
			}

			@Override
			public void setTaskReceiveStatus(int taskReceiveStatus) {
				this.taskReceiveStatus = taskReceiveStatus;
			}

			@Override
			public int getTaskReceiveStatus() {
				return taskReceiveStatus;
			}
		}
	}

	/**
	 * Url的配置
	 */
	private class UrlConfig implements Serializable {

		/**
		 * Private, so only code inside SignCfgInfo can name it; within Beans the name UrlConfig
		 * means Beans.UrlConfig, so this class with a bare url and weight stays apart from that
		 * one.
		 */
		private static final long serialVersionUID = -5551537516217686256L;

		/**
		 * 跳转链接URL
		 */
		private String url;

		/**
		 * 权重
		 */
		private double weight;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public double getWeight() {
			return weight;
		}

		/**
		 * Weight is a double with no range check; if never set it reads as 0.0.
		 */
		public void setWeight(double weight) {
			this.weight = weight;
		}
	}
}
