/*
 * Shows a product's detail page and comment list as two fragment pages inside a scrolling parent.
 * The pager never handles touches itself and measures to a fixed pageHeight, while canScrollUp
 * asks the current page whether it is at its top so the parent can decide who scrolls. setup must
 * run before any page exists; until then canScrollUp reports true and refreshComments does
 * nothing.
 */
package com.evsato.android.module.product.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evsato.android.module.function.network.bean.Comment;
import com.evsato.android.module.function.network.bean.ItemInfo;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.request.ItemsRequest;
import com.evsato.android.module.function.view.CommentInputPopup;
import com.evsato.android.module.function.view.PostCommentItemView;
import com.evsato.android.module.product.fragment.ProductCommentListFragment;
import com.evsato.android.module.product.fragment.ProductWebViewFragment;

import me.mglife.android.R;

public class ProductViewPager extends ViewPager implements ProductScrollView.ScrollableChild {

    /**
     * Height in pixels used for every measure until setPageHeight replaces it.
     */
    int pageHeight = 1000;

    public ProductViewPager(Context context) {
        super(context);
    }

    public ProductViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    ProductPagerAdapter adapter;

    public void setup(FragmentManager fragmentManager, ItemInfo itemInfo) {
        this.adapter = new ProductPagerAdapter(fragmentManager, itemInfo);
        setAdapter(adapter);
    }

    /**
     * requestLayout makes the new height take effect through onMeasure.
     */
    public void setPageHeight(int height) {
        this.pageHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored: the pager is always exactly pageHeight tall, while
        // the width follows the parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean canScrollUp() {
        if (adapter != null) {
            return adapter.canCurrentPageScrollUp();
        }
        return true;
    }

    /**
     * Only acts when the comment page's fragment currently exists; otherwise the call is dropped.
     */
    public void refreshComments() {
        if (adapter != null && adapter.commentFragment != null) {
            adapter.commentFragment.autoRefresh();
        }
    }

    @Override
    public View getChildViewContainer() {
        return this;
    }

    /**
     * Returning false from both touch methods means swipes never change pages here; switching
     * pages needs setCurrentItem, and the touch stream is left to other views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Caches the two fragments in fields and keeps them in step with what the fragment manager
     * actually attaches or destroys.
     */
    private class ProductPagerAdapter extends FragmentPagerAdapter {
        ProductWebViewFragment detailFragment;
        ProductCommentListFragment commentFragment;

        ItemInfo itemInfo;

        public ProductPagerAdapter(FragmentManager fm, ItemInfo itemInfo) {
            super(fm);
            this.itemInfo = itemInfo;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (detailFragment == null) {
                    // The detail fragment gets this fixed base URL together with the product's
                    // detail HTML.
                    String url = "http://www.app.example/items";
                    String html = itemInfo.getDetail_html();
                    detailFragment = ProductWebViewFragment.newInstance(url, html);
                }
                return detailFragment;
            } else {
                if (commentFragment == null) {
                    commentFragment = ProductCommentListFragment.newInstance(itemInfo.getId(), new PostCommentItemView.PostCommentItemListener() {
                        @Override
                        public void onLikeClick(Comment comment) {
                        }

                        @Override
                        public void onContentClick(final Comment comment) {
                            // Casting the context assumes the pager was inflated with an Activity
                            // context; any other context throws here.
                            CommentEditorDialog dialog = CommentEditorDialog.create((Activity) ProductViewPager.this.getContext(), new ProductCommentListFragment.PopupDismissHandler() {
                                @Override
                                public String getCommentPrefix() {
                                    return ProductViewPager.this.getContext().getString(R.string.comment_editor_text_reply_to,
                                            comment.getUser().getNickname());
                                }

                                @Override
                                public void submitComment(String text, CommentInputPopup.CommentPostCallback handler) {
                                    // Nothing is sent when the comment has no item id, and the
                                    // handler is then never called.
                                    if(!TextUtils.isEmpty(comment.getItemId())){
                                        ItemsRequest service = ServiceFactory.createService(ProductViewPager.this.getContext(), ItemsRequest.class);
                                        service.requestSendComment(comment.getItemId(),text, comment.getId(),handler);
                                    }
                                }

                                @Override
                                public void onCommentPosted() {
                                    // Reloads the list through whichever fragment the adapter
                                    // field holds at that moment.
                                    commentFragment.autoRefresh();
                                }

                            });
                            dialog.showWithKeyboard();
                        }
                    });
                }
                return commentFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may hand back a restored fragment instead of calling getItem.
            Object item = super.instantiateItem(container, position);
            // Whichever fragment is returned is stored, so the cached fields point at a restored
            // instance too.
            if (position == 0) {
                detailFragment = (ProductWebViewFragment) item;
            } else if (position == 1) {
                commentFragment = (ProductCommentListFragment) item;
            }
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clearing the field lets getItem build a new fragment if the page comes back.
            if (position == 0) {
                detailFragment = null;
            } else if (position == 1) {
                commentFragment = null;
            }
        }

        /**
         * Page 0 answers with isAtTop, page 1 with canPullRefresh; a page whose fragment is not
         * attached answers true.
         */
        public boolean canCurrentPageScrollUp() {
            int current = getCurrentItem();
            if (current == 0) {
                return detailFragment != null ? detailFragment.isAtTop() : true;
            } else {
                return commentFragment != null ? commentFragment.canPullRefresh() : true;
            }
        }
    }



}
