/*
 * Shows one review record as a card: an optional number, a multi-line title, content lines, tag
 * chips, a reject reason, a status icon, an attachment strip and a remark inside a collapsible
 * section. The attribute constructor reads three visibility flags, inflates the layout and finds
 * the child views, and only then wires the listeners. setDatas takes a list of CheckItemBean and
 * sends each item to one of those views by its type. The arrow click and the expansion callback
 * keep the arrow icon in step with the remark section.
 */
package cn.selvolix.commonbiz.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.CheckItemBean;
import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.ui.activity.imagepick.AttachmentPreviewActivity;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.AttachmentView;
import cn.selvolix.customlib.widget.WarpLinearLayout;
import cn.selvolix.customlib.widget.round.RoundTextView;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class BizCheckTitleLayout extends FrameLayout implements View.OnClickListener {
    /**
     * These values are compared with CheckItemBean.getType() in setDatas. An item whose type
     * matches none of them is ignored.
     */
    public static int TYPE_REJECT = -1;
    public static int TYPE_NO = 0;
    public static int TYPE_TITLE = 1;
    public static int TYPE_CONTENT = 2;
    public static int TYPE_LABEL = 3;
    public static int TYPE_REMARK = 4;
    public static int TYPE_AUDIT_STATUS = 5;

    /* 是否显示凭证图片，默认显示 */
    private boolean mAttachmentIsShow;
    /* 是否显示备注，默认显示 */
    private boolean mRemarkIsShow;
    /* 是否显示Tv_No段ID，默认显示 */
    private boolean mBTvNoIsShow;

    /**
     * Holds the remark. It is toggled by the arrow icon, and the arrow drawable follows its fully
     * expanded or collapsed state.
     */
    private ExpandableLayout mExpandableLayout;
    private TextView mTvRemark;
    private ImageView mIvAuditStatus;
    private ImageView mIvArrowExpand;
    private TextView mTvNo;
    private TextView mTvTitle;
    private TextView mTvContent;
    private LinearLayout mLlLabel;
    private WarpLinearLayout mWllLabel;
    private TextView mTvRejectResult;

    // 图片上传区
    private AttachmentView mAttachmentView;

    /**
     * Both builders are replaced with empty ones at the start of every setDatas call, so text
     * never carries over between calls.
     */
    private SpannableUtils.Builder mTitleBuilder;
    private SpannableUtils.Builder mContentBuilder;

    public BizCheckTitleLayout(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and assigns the view fields; every other method
     * reads those fields.
     */
    public BizCheckTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_biz_check_title_layout, this);

        // Each flag defaults to true when the attribute is absent. The TypedArray is recycled once
        // all three are read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BizCheckTitleLayout);
        mAttachmentIsShow = array.getBoolean(R.styleable.BizCheckTitleLayout_bAttachmentIsShow, true);
        mRemarkIsShow = array.getBoolean(R.styleable.BizCheckTitleLayout_bRemarkIsShow, true);
        mBTvNoIsShow = array.getBoolean(R.styleable.BizCheckTitleLayout_bTvNoIsShow, true);
        array.recycle();

        mTitleBuilder = SpannableUtils.getBuilder("");
        mContentBuilder = SpannableUtils.getBuilder("");

        // initView must run first, because initEvent registers listeners on mExpandableLayout and
        // mAttachmentView, which initView assigns.
        initView();
        initEvent();
    }

    private void initEvent() {
        mExpandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansionFraction, int state) {
                // Intermediate animation states are ignored, so the arrow only flips once the
                // section has fully opened or closed.
                if (state == ExpandableLayout.State.EXPANDED) {
                    mIvArrowExpand.setImageResource(R.drawable.arrow_up_biz_check_title);
                } else if (state == ExpandableLayout.State.COLLAPSED) {
                    mIvArrowExpand.setImageResource(R.drawable.arrow_down_biz_check_title);
                }
            }
        });

        if (mAttachmentView != null) {
            mAttachmentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click with no uploaded images does nothing. Otherwise the preview opens at
                    // the first image in view mode.
                    if (mAttachmentView.getUploadedImages() != null && !mAttachmentView.getUploadedImages().isEmpty()) {
                        Intent intent = AttachmentPreviewActivity.newIndexIntent(getContext(), mAttachmentView.getUploadedImages(), 0, AttachmentPreviewActivity.TYPE_VIEW);
                        getContext().startActivity(intent);
                    }
                }
            });
        }
    }

    private void initView() {
        mTvRejectResult = findViewById(R.id.tv_reject);

        mTvNo = findViewById(R.id.tv_no);
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mLlLabel = findViewById(R.id.ll_label);
        mWllLabel = findViewById(R.id.wll_label);
        mExpandableLayout = findViewById(R.id.expandable);
        mTvRemark = findViewById(R.id.tv_remark);
        mIvAuditStatus = findViewById(R.id.iv_audit_status);
        mIvArrowExpand = findViewById(R.id.iv_arrow_expand);
        mIvArrowExpand.setOnClickListener(this);

        mAttachmentView = findViewById(R.id.view_attachment);

        // Hiding attachments also resets the audit status icon's margins through ViewUtil, using
        // 27dp and 15dp values.
        if (!mAttachmentIsShow) {
            mAttachmentView.setVisibility(View.GONE);
            ViewUtil.setDefaultMargin(mIvAuditStatus, 0, DimensionUtility.dip2px(27), DimensionUtility.dip2px(15), 0);
        }

        // With no remark section, the arrow is hidden too, and the card's bottom padding becomes
        // 15dp.
        if (!mRemarkIsShow) {
            mExpandableLayout.setVisibility(View.GONE);
            mIvArrowExpand.setVisibility(View.GONE);
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), DimensionUtility.dip2px(15));
        }

        mTvNo.setVisibility(mBTvNoIsShow ? View.VISIBLE : View.GONE);
    }


    /**
     * @param uploadedImages 图片集
     */
    public void setUploadedImage(List<ImageItem> uploadedImages) {
        // Passes the list straight to AttachmentView, which the click handler later reads through
        // getUploadedImages.
        mAttachmentView.
                setImageUploaded(uploadedImages);
    }


    /**
     * Only the title, content and labels are cleared here. The number, remark, reject text and
     * status icon keep their earlier state unless an item of their type arrives. Items are applied
     * in list order, so a later item of the same type overrides an earlier one.
     */
    public void setDatas(ArrayList<CheckItemBean> dataList) {
        mTitleBuilder = SpannableUtils.getBuilder("");
        mContentBuilder = SpannableUtils.getBuilder("");
        mWllLabel.removeAllViews();
        mTvTitle.setText("");
        mTvContent.setText("");

        for (CheckItemBean bean : dataList) {
            CharSequence text = bean.getText();
            int type = bean.getType();

            // An empty reject text hides the reject view. A later audit-status item can still
            // change that visibility.
            if (type == TYPE_REJECT) {
                if (!TextUtils.isEmpty(text)) {
                    mTvRejectResult.setText(text);
                    mTvRejectResult.setVisibility(View.VISIBLE);
                } else {
                    mTvRejectResult.setVisibility(View.GONE);
                }

            } else if (type == TYPE_NO) {
                // An empty number leaves the previous number text in place.
                if (!TextUtils.isEmpty(text)) {
                    mTvNo.setText(text);
                }
            } else if (type == TYPE_TITLE) {
                // Each title item becomes its own line, with the item's text size applied to that
                // segment. Every "null" substring is removed, so "Name:null" is shown as "Name:".
                if (!TextUtils.isEmpty(text)) {
                    mTitleBuilder
                            .append(text.toString().replace("null",""))
                            .setSize(bean.getTextSize())
                            .append("\n");
                }
            } else if (type == TYPE_CONTENT) {
                // A content line containing "null" is dropped entirely. With a full-width colon,
                // the line needs a non-empty part after the first colon: "金额：" splits to one
                // element and "A：：B" has an empty second element, so both are dropped, while "A：B"
                // is kept.
                if (!TextUtils.isEmpty(text) && !text.toString().contains("null")) {
                    if (text.toString().contains("：")) {
                        String[] split = text.toString().split("：");
                        if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
                            mContentBuilder
                                    .append(text)
                                    .append("\n");
                        }
                    } else {
                        mContentBuilder
                                .append(text)
                                .append("\n");
                    }
                }
            } else if (type == TYPE_LABEL) {
                // Each tag becomes one chip view appended to the wrapping row. Chip visibility is
                // decided after the loop.
                for (TagsBean tagsBean : bean.getList()) {
                    RoundTextView tagsView = BizDataUtil.getTagsView(getContext(), tagsBean);
                    mWllLabel.addView(tagsView);
                }

            } else if (type == TYPE_REMARK) {
                // Selection is enabled only when there is remark text; an empty remark clears the
                // text.
                if (!TextUtils.isEmpty(text)) {
                    mTvRemark.setText(text);
                    mTvRemark.setTextIsSelectable(true);
                } else {
                    mTvRemark.setText("");
                }

            } else if (type == TYPE_AUDIT_STATUS) {
                // 根据审核状态显示对应图标
                switch (text == null ? "" : text.toString()) {
                    // Codes 0 and 2 also set the reject text's visibility: only 2 shows it. Codes
                    // 1, 6, 7 and 8 hide it.
                    case "0":
                        mIvAuditStatus.setVisibility(View.GONE);
                        mTvRejectResult.setVisibility(View.GONE);
                        break;
                    case "1":
                        mIvAuditStatus.setImageResource(R.drawable.icon_audit_pass);
                        mIvAuditStatus.setVisibility(View.VISIBLE);
                        mTvRejectResult.setVisibility(View.GONE);
                        break;
                    case "2":
                        mIvAuditStatus.setImageResource(R.drawable.icon_audit_no_pass);
                        mIvAuditStatus.setVisibility(View.VISIBLE);
                        mTvRejectResult.setVisibility(View.VISIBLE);
                        break;

                    case "6":
                        mIvAuditStatus.setImageResource(R.drawable.icon_status_dgz);
                        mIvAuditStatus.setVisibility(View.VISIBLE);
                        mTvRejectResult.setVisibility(View.GONE);
                        break;
                    case "7":
                        mIvAuditStatus.setImageResource(R.drawable.icon_status_gzz);
                        mIvAuditStatus.setVisibility(View.VISIBLE);
                        mTvRejectResult.setVisibility(View.GONE);
                        break;

                    case "8":
                        mIvAuditStatus.setImageResource(R.drawable.icon_status_pass);
                        mIvAuditStatus.setVisibility(View.VISIBLE);
                        mTvRejectResult.setVisibility(View.GONE);
                        break;

                    // Codes 11 to 13 change only the icon. The reject text keeps whatever
                    // visibility an earlier item gave it.
                    case "11":
                        mIvAuditStatus.setVisibility(View.GONE);
                        break;
                    case "12":
                        mIvAuditStatus.setImageResource(R.drawable.icon_stop);
                        mIvAuditStatus.setVisibility(View.VISIBLE);
                        break;
                    case "13":
                        mIvAuditStatus.setImageResource(R.drawable.icon_zhongzhi);
                        mIvAuditStatus.setVisibility(View.VISIBLE);
                        break;

                    // Any other code, including a null text mapped to "", hides both the icon and
                    // the reject text.
                    default:
                        mIvAuditStatus.setVisibility(View.GONE);
                        mTvRejectResult.setVisibility(View.GONE);
                        break;
                }
            }
        }

        // 去除最后的换行
        SpannableStringBuilder builder = mTitleBuilder.create();
        CharSequence content;
        if (TextUtils.isEmpty(builder)) {
            mTvTitle.setVisibility(View.GONE);
            mTvTitle.setText("");
        } else {
            // Removes the trailing newline left by the last appended line, so "A\nB\n" becomes
            // "A\nB". An empty title hides its view.
            content = builder.subSequence(0, builder.length() - 1);
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(content);
        }

        builder = mContentBuilder.create();
        if (!TextUtils.isEmpty(builder)) {
            // Content is trimmed the same way. Unlike the title, the content view stays visible
            // even when it is empty.
            content = builder.subSequence(0, builder.length() - 1);
        } else {
            content = "";
        }

        mTvContent.setText(content);

        // 没有 编号 ，增加一个 内间距的顶部边距
        if (TextUtils.isEmpty(mTvNo.getText())) {
            // A missing number gets a 5dp top padding. The else branch reapplies the current
            // padding, so once that 5dp is set it stays in place.
            mTvNo.setPadding(mTvNo.getPaddingLeft(), DimensionUtility.dip2px(5), mTvNo.getPaddingRight(), mTvNo.getPaddingBottom());
        } else {
            mTvNo.setPadding(mTvNo.getPaddingLeft(), mTvNo.getPaddingTop(), mTvNo.getPaddingRight(), mTvNo.getPaddingBottom());
        }

        // 判断标签
        if (mWllLabel.getChildCount() == 0) {
            // The label row is shown only when at least one chip was added in this call.
            mLlLabel.setVisibility(View.GONE);
        } else {
            mLlLabel.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Styles a chip with 12sp main-color text, a corner radius of 12, and 5dp horizontal and 2dp
     * vertical padding.
     */
    private void setDefaultLabelStyle(RoundTextView roundTextView) {
        roundTextView.setTextSize(12);
        roundTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.tv_color_main_text));

        int paddingH = DimensionUtility.dip2px(getContext(), 5);
        int padding = DimensionUtility.dip2px(getContext(), 2);
        roundTextView.getDelegate().setCornerRadius(12);
        roundTextView.setPadding(paddingH, padding, paddingH, padding);
    }

    @Override
    public void onClick(View v) {
        // Only the arrow registers this listener. toggle(true) animates the change, and the
        // expansion callback then swaps the arrow icon.
        if (v.getId() == R.id.iv_arrow_expand) {
            mExpandableLayout.toggle(true);
        }
    }


}
