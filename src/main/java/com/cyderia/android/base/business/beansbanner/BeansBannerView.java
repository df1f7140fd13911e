/*
 * Shows the cached bean count and switches between a logged-in and a logged-out panel. Attributes
 * read in the constructor choose NORMAL or POP mode, the right-part text and color, whether the
 * count reacts to taps and whether the exchange button shows. The layout is inflated only on the
 * first onAttachedToWindow. While attached the view listens to BeanManager for count changes and
 * to UserLogin for login results, and drops both on detach. In POP mode the right part opens a
 * SingleTextPopViewController fed by addSelectItems, whose picks update the right text and reach
 * SelectListener.
 */
package com.cyderia.android.base.business.beansbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.base.R;
import com.cyderia.android.base.beanmanager.BeanManager;
import com.cyderia.android.base.beanmanager.IBeanChangedListener;
import com.cyderia.android.base.business.coupondialog.BuyCouponDialogBuilder;
import com.cyderia.android.base.business.coupondialog.viewmodel.BuyCouponDialogViewModel;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.login.ILoginCallBack;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.taobao.statistic.CT;

import java.util.List;

/**
 * 描述：牛豆顶部导航栏
 */
public class BeansBannerView extends FrameLayout implements IBeanChangedListener, ILoginCallBack
{
    /**
     * NORMAL makes the right part a plain tap target; POP makes it open a dropdown list.
     */
    public enum BannerType
    {
        NORMAL, POP
    }
    
    private TextView mBeansNumberTv;
    /**
     * Exists only in POP mode; created by the constructor or by setBannerType.
     */
    private SingleTextPopViewController mPopViewController;
    
    private ImageView mLeftIconIv;
    
    private View mRightPartRoot;
    private TextView mRightShowTv;
    private ImageView mRightPartIconIv;
    
    private View mUnLoginRoot;
    private View mLoginRoot;
    
    private View mUnLoginRl;
    private View mHowToGetBeanRl;

    /**
     * Whether the right part should be visible; set by addSelectItems and showRightPart, and read
     * by initView when the layout is first built.
     */
    private boolean mIsShowRight;

    /**
     * Starts from the rightShowText attribute and is replaced by the first item given to
     * addSelectItems.
     */
    private CharSequence mRightText;
    
    private LeftPartListener mPartListener;

    /**
     * Index 1 (down arrow) marks the closed dropdown and index 2 (up arrow) the open one.
     */
    private int[] mRightPartIcon = { R.drawable.beans_banner_right_arrows, R.drawable.beans_banner_down_arrows, R.drawable.beans_banner_up_arrows };
    
    private BannerType mBannerType;
    /**
     * While the attributes are read, -1 stands for no color given; the constructor then replaces
     * it with a resource color chosen by the banner type.
     */
    private int mRightColor;

    private SelectListener mSelectListener;
    /**
     * When false, the charge icon is hidden and taps on the count do nothing.
     */
    private boolean mClickable;

    private boolean mShowExchange = true;

    /**
     * Built from code, no attributes are read: the banner type stays null until setBannerType,
     * mClickable stays false, and BeanManager registration waits for the first attach.
     */
    public BeansBannerView(Context context)
    {
        super(context);
    }

    public BeansBannerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BeansBannerView);
        // Attribute value 1, also the default, means NORMAL; any other value means POP.
        int bannerType = typedArray.getInt(R.styleable.BeansBannerView_bannerType, 1);
        mRightText = typedArray.getString(R.styleable.BeansBannerView_rightShowText);
        mRightColor = typedArray.getColor(R.styleable.BeansBannerView_rightShowColor, -1);
        mClickable = typedArray.getBoolean(R.styleable.BeansBannerView_clickable,true);
        mShowExchange = typedArray.getBoolean(R.styleable.BeansBannerView_showExchange, true);
        typedArray.recycle();
        if (bannerType == 1)
        {
            mBannerType = BannerType.NORMAL;
            mRightColor = mRightColor == -1 ? getResources().getColor(R.color.beans_banner_beans_number_color) : mRightColor;
        } else
        {
            mBannerType = BannerType.POP;
            mRightColor = mRightColor == -1 ? getResources().getColor(R.color.beans_banner_title_color) : mRightColor;
        }
        // The right-part click handler set in initView calls the controller without a null check,
        // so POP mode creates it before the layout exists.
        if (mBannerType == BannerType.POP)
        {
            initPopViewController();
        }
        // Registers before attach; onChanged ignores updates until the count TextView has been
        // found.
        BeanManager.getInstance().addBeanChangedListener(this);

    }
    
    @Override 
    protected void onAttachedToWindow()
    {
        // Layout is inflated on the first attach; later attaches only refresh the count and the
        // login state.
        super.onAttachedToWindow();
        UserLogin.addCallBack(this);
        // Re-registers the listener that onDetachedFromWindow removes; removing first keeps it
        // from stacking on the constructor's registration.
        BeanManager.getInstance().removeBeanChangedListener(this);
        BeanManager.getInstance().addBeanChangedListener(this);
        if (mBeansNumberTv == null)
        {
            initView();
        } else
        {
            // Count changes and login results were not received while detached, so both are read
            // fresh here.
            showBeanNumber(BeanManager.getInstance().getCachedBeanCount());
            if (UserLogin.isLoggedIn())
            {
                showLoginView();
            } else
            {
                showUnLoginView();
            }
        }
    }
    
    /**
     * Inflates beans_banner_layout into this frame, looks up the child views, wires the click
     * handlers and applies the visibility chosen by the attributes; runs once, from the first
     * attach.
     */
    private void initView()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.beans_banner_layout, this);
        final ImageView chargeIv = (ImageView) findViewById(R.id.bean_charge_iv);
        if (!mClickable) {
            chargeIv.setVisibility(GONE);
        } else {
            chargeIv.setVisibility(VISIBLE);
        }

        // When shown, the exchange button opens an in-app page through UrlHelper.
        final LinearLayout exchangeBtn = (LinearLayout) findViewById(R.id.exchange_btn);
        if (mShowExchange) {
            exchangeBtn.setVisibility(VISIBLE);
            exchangeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlHelper.openUrl(getContext(), "alibwapp://page.bw/main?internal=exchange");
                }
            });
        } else {
            exchangeBtn.setVisibility(GONE);
        }

        findViewById(R.id.beans_banner_right_part_rl).setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // NORMAL mode has no list, so it reports position -1 to the select listener.
                if (mBannerType == BannerType.NORMAL)
                {
                   if (mSelectListener != null) {
                       mSelectListener.onSelectItem(-1);
                   }
                } else if (mBannerType == BannerType.POP)
                {
                    // A tap toggles the dropdown; the arrow turns up on open and goes back to down
                    // through the dismiss listener set in initPopViewController.
                    if (!mPopViewController.isShow())
                    {
                        mPopViewController.show(v);
                        mRightPartIconIv.setImageResource(mRightPartIcon[2]);
                    } else
                    {
                        mPopViewController.dismiss();
                    }
                }
            }
        });
        
        mBeansNumberTv = (TextView) findViewById(R.id.bean_number_tv);
        
        // Shows the cached count at once so the banner has a value before the next onChanged.
        showBeanNumber(BeanManager.getInstance().getCachedBeanCount());
        
        mRightPartIconIv = (ImageView) findViewById(R.id.beans_right_part_icon_iv);
        
        mLeftIconIv = (ImageView) findViewById(R.id.beans_left_iv);
        mLeftIconIv.setVisibility(View.GONE);

        mRightShowTv = (TextView) findViewById(R.id.beans_right_tv);
        if (mRightColor != -1) {
            mRightShowTv.setTextColor(mRightColor);
        }

        mRightPartRoot = findViewById(R.id.beans_banner_right_part_rl);
        
        if (mBannerType == BannerType.NORMAL)
        {
            mLeftIconIv.setVisibility(View.GONE);
            mRightPartIconIv.setVisibility(View.GONE);
            mRightShowTv.setText(mRightText);
        } else
        {
            mRightPartIconIv.setImageResource(mRightPartIcon[1]);
            mRightShowTv.setText(mRightText);
            // In POP mode the right part stays hidden until addSelectItems or showRightPart has
            // set mIsShowRight.
            if (mIsShowRight)
            {
                mRightPartRoot.setVisibility(VISIBLE);
            } else
            {
                mRightPartRoot.setVisibility(GONE);
            }
        }

        findViewById(R.id.bean_number_root).setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                // With mClickable false the tap is swallowed; otherwise a LeftPartListener, when
                // set, replaces the default coupon dialog.
                if (mClickable) {
                    if (mPartListener != null)
                    {
                        mPartListener.onClick();
                    } else
                    {
                        // Default action: open the buy-coupon dialog and log its show event; a
                        // successful payment closes the dialog and logs a close event, a failed
                        // one leaves it open.
                        final BuyCouponDialogBuilder builder = new BuyCouponDialogBuilder();
                        builder.show(BeansBannerView.this.getContext(), new BuyCouponDialogViewModel.IPayResultListener()
                        {
                            @Override
                            public void onPayFinished(boolean paySuccess, long tradeNo)
                            {
                                if (paySuccess)
                                {
                                    builder.dismiss();
                                    
                                    BWUsertrack.commitControlEvent(CT.Dialog, "event_coupon_dialog_close", "source=beans_banner");
                                }
                            }
                        }, false);
                        BWUsertrack.commitControlEvent(CT.Dialog, "event_coupon_dialog_show", "source=beans_banner");
                    }
                }
            }
        });
        
        // Both panel roots must be found before showLoginView or showUnLoginView runs, since those
        // toggle them directly.
        mLoginRoot = findViewById(R.id.beans_banner_login_root_rl);
        mUnLoginRoot = findViewById(R.id.beans_banner_unlogin_root_rl);
        
        if (UserLogin.isLoggedIn())
        {
            showLoginView();
        } else
        {
            showUnLoginView();
        }
    
        // Children of the logged-out panel: one forces a login, the other opens the help page
        // whose URL comes from a string resource.
        mUnLoginRl = findViewById(R.id.bean_banner_unlogin_rl);
        mHowToGetBeanRl = findViewById(R.id.bean_howto_get_rl);
        
        mUnLoginRl.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UserLogin.forceLogin();
            }
        });
        
        mHowToGetBeanRl.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UrlHelper.openUrl(getContext(), getContext().getString(R.string.url_how_to_get_beans));
            }
        });
    }
    
    /**
     * Both helpers touch views looked up in initView, so they need the layout inflated.
     */
    private void showLoginView()
    {
        mUnLoginRoot.setVisibility(GONE);
        mLoginRoot.setVisibility(VISIBLE);
    }
    
    private void showUnLoginView()
    {
        mLoginRoot.setVisibility(GONE);
        mUnLoginRoot.setVisibility(VISIBLE);
    }
    
    /**
     * Replaces the default coupon-dialog action on the count tap; passing null restores it.
     */
    public void setLeftPartListener(LeftPartListener listener)
    {
        mPartListener = listener;
    }
    
    /**
     * Wires the dropdown: a pick writes its text to the right part and forwards its position; any
     * close resets the arrow to the down icon.
     */
    private void initPopViewController()
    {
        mPopViewController = new SingleTextPopViewController(getContext());
        mPopViewController.setItemSelectedListener(new AbsPopmenuController.ItemSelectedListener()
        {
            
            @Override
            public void onSelected(int position, String content)
            {
                if (mRightShowTv != null)
                {
                    mRightShowTv.setText(content);
                }
                
                if (mSelectListener != null)
                {
                    mSelectListener.onSelectItem(position);
                }
            }
        });
        
        mPopViewController.setDismissListener(new AbsPopmenuController.PopMenuDismissListener()
        {
            
            @Override
            public void onDismiss()
            {
                if (mRightPartIconIv != null)
                {
                    mRightPartIconIv.setImageResource(mRightPartIcon[1]);
                }
            }
        });
    }
    
    /**
     * Switching to POP creates the controller on demand; switching back to NORMAL keeps any
     * existing one. A layout already inflated is not rebuilt, so icons and visibility set by
     * initView stay as they were.
     */
    public void setBannerType(BannerType type)
    {
        mBannerType = type;
        if (mBannerType == BannerType.POP)
        {
            if (mPopViewController == null)
            {
                initPopViewController();
            }
        }
    }
    
    /**
     * A null list leaves mIsShowRight and mRightText unchanged; an empty list hides the right
     * part; otherwise the part is shown with the first item as its text, so ["Today", "Week"]
     * shows "Today". The dropdown receives the same list and highlights position 0, matching that
     * text.
     */
    public void addSelectItems(List<String> items)
    {
        if (items != null)
        {
            if (items.size() == 0)
            {
                mIsShowRight = false;
            } else
            {
                mIsShowRight = true;
                mRightText = items.get(0);
            }
        }
        if (mPopViewController != null)
        {
            mPopViewController.addSelectItems(items);
        }
        
        // Before the first attach mRightPartRoot is null, and initView applies mIsShowRight
        // instead.
        if (mRightPartRoot != null)
        {
            mRightPartRoot.setVisibility(mIsShowRight ? VISIBLE : GONE);
        }
        // mRightShowTv is only set once attached; before that the text is applied at attach.
        if (mRightShowTv != null)
        {
            mRightShowTv.setText(mRightText);
        }
    }
    
    public void setSelectListener(SelectListener listener)
    {
        mSelectListener = listener;
    }

    @Override
    public void onChanged(long value)
    {
        // Updates that arrive before the layout is built are dropped; the first attach then shows
        // the cached count.
        if (mBeansNumberTv != null)
        {
            showBeanNumber(value);
        }
    }

    /**
     * A negative count is shown as "???"; callers must make sure mBeansNumberTv has been found.
     */
    private void showBeanNumber(long value) {
        if (value < 0) {
            mBeansNumberTv.setText("???");
        } else {
            mBeansNumberTv.setText(value + "");
        }
    }
    
    /**
     * Shows the right part without touching its text or list; before the layout exists only the
     * flag is set and initView applies it.
     */
    public void showRightPart()
    {
        mIsShowRight = true;
        if (mRightPartRoot != null)
        {
            mRightPartRoot.setVisibility(VISIBLE);
        }
    }

    /**
     * UserLogin callbacks are registered only between attach and detach, after initView has found
     * both panels these handlers toggle.
     */
    @Override
    public void onSuccess()
    {
        showLoginView();
    }

    @Override
    public void onFailed() {
        showUnLoginView();
    }

    @Override
    public void onCancel() {
        showUnLoginView();
    }

    @Override
    public void onLogout() {
        showUnLoginView();
    }

    @Override
    public void isInLogin() {
        // no impl
    }
    
    
    /**
     * Drops the registrations made at attach (and by the constructor), so a detached view gets no
     * count or login updates.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        BeanManager.getInstance().removeBeanChangedListener(this);
        UserLogin.removeCallBack(this);
        super.onDetachedFromWindow();
    }

    /**
     * Receives the picked dropdown position, or -1 for a NORMAL-mode tap.
     */
    public interface SelectListener
    {
        void onSelectItem(int position);
    }
    
    public interface LeftPartListener
    {
        /**
         * 点击牛豆数字响应的操作
         */
        void onClick();
    }
}
