/*
 * A title bar that inflates its own layout and switches between two looks, chosen by an integer
 * attribute read at construction. Type 1 is taller, pushes its content below the status bar, shows
 * a text title and starts with a fully transparent colour mask over a background drawable. Any
 * other type uses the normal height, an opaque mask and a logo image in place of the title.
 * setBackgroundAlpha cross-fades the two mask layers, onLayout keeps the title centred between the
 * side panels, and the title text or image survives through the saved view state.
 */
package com.evsato.android.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsato.android.component.util.DensityUtils;

import me.mglife.android.R;

/**
 * 通用标题栏控件.
 *
 */
public class TitleBar extends FrameLayout {
  private static final String TAG = TitleBar.class.getSimpleName();

  /**
   * Read once at class initialisation, so these keep whatever DensityUtils.screenWidth held at
   * that moment.
   */
  public static final int THIRD_WIDTH = DensityUtils.screenWidth / 3;
  public static final int QUARTER_WIDTH = DensityUtils.screenWidth / 4;

  private static final String KEY_TITLE = TAG + ".title";
  private static final String KEY_TITLE_DRAW = TAG + ".title_draw";
  private static final String KEY_SUPER = TAG + ".super";

  /**
   * Only 1 selects the taller look; 0 and every other value get the normal look.
   */
  private int type = 0;
  private String title;
  private int titleImage;
  private LinearLayout panelLeft;
  private LinearLayout panelRight;
  private LinearLayout panelCenter;

  private View maskView;
  private View maskViewTrans;

  private TextView titleView;

  public TitleBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TitleBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // setType, called at the end of this constructor, uses content, both masks and titleView, so
    // all of these lookups must happen before it.
    inflate(getContext(), R.layout.title_bar, this);

    content = findViewById(R.id.title_bar_content);
    titleView = (TextView) findViewById(R.id.ya_ab_title);
    panelLeft = (LinearLayout) findViewById(R.id.ya_ab_area_l);
    panelRight = (LinearLayout) findViewById(R.id.ya_ab_area_r);
    panelCenter = (LinearLayout) findViewById(R.id.ya_ab_area_c);
    maskView = findViewById(R.id.mask_view);
    maskViewTrans = findViewById(R.id.mask_view_trans);

    TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyle, 0);
    // Attribute index 0 of the TitleBar styleable gives the type, defaulting to 0, the normal
    // look.
    setType(typedArray.getInt(0, 0));
    typedArray.recycle();
  }

  public void setType(int type) {
    this.type = type;
    setBackgroundResource(R.drawable.transparent);
    // For type 1, the bar itself is productHeight tall, while content and maskView are
    // normalHeight plus the status bar height, and content is pushed down by the status bar height
    // through topMargin.
    setLayoutParams(obtainLayoutParams(this, type == 1 ? productHeight : normalHeight));
    setMinimumHeight(type == 1 ? productHeight : normalHeight);
    LayoutParams params = obtainLayoutParams(content, type == 1 ? normalHeight + DensityUtils.statusBarHeight : normalHeight);
    params.topMargin = type == 1 ? +DensityUtils.statusBarHeight : 0;
    content.setLayoutParams(params);
    maskView.setLayoutParams(obtainLayoutParams(maskView, type == 1 ? normalHeight + DensityUtils.statusBarHeight : normalHeight));
    maskView.setMinimumHeight(type == 1 ? normalHeight + DensityUtils.statusBarHeight : normalHeight);
    maskView.setBackgroundColor(getResources().getColor(R.color.life));

    maskViewTrans.setLayoutParams(obtainLayoutParams(maskViewTrans, type == 1 ? productHeight : normalHeight));
    maskViewTrans.setBackgroundResource(type == 1 ? R.drawable.bg_top : R.drawable.transparent);

    // Type 1 starts with the solid mask fully transparent so that the bg_top layer shows until
    // setBackgroundAlpha raises it; other types keep the mask opaque.
    if (type == 1) {
      maskView.getBackground().setAlpha(0);
      setTitle("");
    } else {
      maskView.getBackground().setAlpha(255);
      setTitleImage(R.drawable.icon_logo);
    }
  }

  private View content;

  public void setContentClickable(OnClickListener listener) {
    if (content != null) content.setOnClickListener(listener);
  }

  /**
   * Reuses the view's existing params, which the cast requires to be FrameLayout params, or else
   * creates match-parent ones; either way, only the height is changed.
   */
  private LayoutParams obtainLayoutParams(View view, int height) {
    LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
    if (layoutParams == null) {
      layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
    }
    layoutParams.height = height;
    return layoutParams;
  }


  /**
   * Field initialisers run right after the FrameLayout constructor and before the rest of
   * TitleBar's constructor body, so both heights are set by the time setType is first called.
   */
  private final int normalHeight = getResources().getDimensionPixelSize(R.dimen.normal_type_title_bar_height);
  private final int productHeight = getResources().getDimensionPixelSize(R.dimen.product_type_title_bar_height);

  public int getType() {
    return type;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
    titleView.setText(this.title);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size));
    titleView.setBackgroundResource(R.drawable.transparent);
  }

  public void setTitle(int stringId) {
    setTitle(getResources().getString(stringId));
  }

  /**
   * Shows an image instead of text by using it as the title view's background and emptying the
   * text; onRestoreInstanceState prefers this image whenever the stored id is above 0.
   */
  public void setTitleImage(int titleImage) {
    this.titleImage = titleImage;
    titleView.setText("");
    titleView.setTextSize(0);
    titleView.setBackgroundResource(titleImage);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Type 1 forces an exact height of 90 dp, ignoring the parent's height spec.
    if (type == 1) {
      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(90.0F), MeasureSpec.EXACTLY));
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // Both margins take the width of the wider side panel so the title stays centred: panels 120
    // px and 80 px wide give 120 px margins on each side.
    int margin = Math.max(panelLeft.getMeasuredWidth(), panelRight.getMeasuredWidth());

    MarginLayoutParams titleLayoutParams = ((MarginLayoutParams) titleView.getLayoutParams());

    // Asks for another layout only when the margin changed, so the following pass, which finds
    // equal margins, stops there.
    if (titleLayoutParams.leftMargin != margin) {
      titleLayoutParams.leftMargin = margin;
      titleLayoutParams.rightMargin = margin;
      requestLayout();
    }
  }

  public LinearLayout getPanelLeft() {
    return panelLeft;
  }

  public LinearLayout getPanelRight() {
    return panelRight;
  }

  public LinearLayout getPanelCenter() {
    return panelCenter;
  }

  /**
   * The superclass state is wrapped in a Bundle under KEY_SUPER, and onRestoreInstanceState
   * unwraps it from there.
   */
  @Override
  protected Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();
    bundle.putString(KEY_TITLE, getTitle());
    bundle.putInt(KEY_TITLE_DRAW, titleImage);
    bundle.putParcelable(KEY_SUPER, super.onSaveInstanceState());

    return bundle;
  }

  @Override protected void onRestoreInstanceState(Parcelable state) {
    Bundle bundle = (Bundle) state;

    // A stored image id above 0 takes precedence; otherwise the saved text title is shown, which
    // may be null.
    int tImage = bundle.getInt(KEY_TITLE_DRAW);
    if(tImage > 0) {
      setTitleImage(tImage);
    } else {
      setTitle(bundle.getString(KEY_TITLE));
    }
    super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER));
  }

  /**
   * alpha runs from 0 to 255. The solid mask gets alpha and the gradient layer gets 255 minus
   * alpha, so 100 gives 100 and 155 and the two layers fade in opposite directions.
   */
  public void setBackgroundAlpha(int alpha) {
    if (maskView.getBackground() != null) maskView.getBackground().setAlpha(alpha);
    if (maskViewTrans.getBackground() != null) maskViewTrans.getBackground().setAlpha(255 - alpha);
  }
}
