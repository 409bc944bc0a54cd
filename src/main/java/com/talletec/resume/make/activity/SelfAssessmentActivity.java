/*
 * Edits the resume's single self-assessment text. initView fills the input from the first stored
 * SelfAssessmentModel and wires the save button to saveContent. saveContent refuses empty text,
 * writes a new model with LitePal's saveOrUpdate, and on success hands RESULT_OK with "Type" 8
 * back to the caller before finishing. The edited flag is set by the text watcher and read by
 * doOnBackPressed, which then asks before discarding changes.
 */
package com.talletec.resume.make.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.talletec.resume.make.R;
import com.talletec.resume.make.ViewIds;
import com.talletec.resume.make.ads.BaseAdActivity;
import com.talletec.resume.make.entity.SelfAssessmentModel;

import java.util.HashMap;

import org.litepal.LitePal;

public final class SelfAssessmentActivity extends BaseAdActivity {
    /**
     * Turns true on the first edit after loading; a successful save closes the screen, so the flag
     * is never cleared.
     */
    private boolean edited;
    private HashMap viewCache;

    /**
     * Empty input only shows a tip and leaves the screen open; text made only of spaces is
     * accepted.
     */
    private final void saveContent() {
        EditText editText = (EditText) findCachedView(ViewIds.etInput);
        String content = editText.getText().toString();
        if (content.length() == 0) {
            showFailTip((QMUITopBarLayout) findCachedView(ViewIds.topBar), "请输入自我评价");
            return;
        }
        SelfAssessmentModel selfAssessmentModel = new SelfAssessmentModel();
        selfAssessmentModel.setContent(content);
        // A failed save leaves the screen open with a tip and sets no result.
        if (selfAssessmentModel.saveOrUpdate()) {
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            // The caller tells sections apart by "Type", and 8 marks self-assessment.
            intent.putExtra("Type", 8);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        showFailTip((QMUITopBarLayout) findCachedView(ViewIds.topBar), "保存失败");
    }

    @Override
    protected int getLayoutId() {
        // Shares its layout with ProfessionalSkillActivity; the title, hint and model are what set
        // the two apart.
        return R.layout.activity_info_edit;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("自我评价");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Routed through onBackPressed so that this button is also checked for unsaved
                // edits.
                SelfAssessmentActivity.this.onBackPressed();
            }
        });
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addRightImageButton(R.mipmap.ic_save, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                saveContent();
            }
        });
        showBannerAd((FrameLayout) findCachedView(ViewIds.bannerContainer));
        SelfAssessmentModel selfAssessmentModel = LitePal.findFirst(SelfAssessmentModel.class);
        // With nothing stored yet, a new model supplies the initial text through getContent.
        SelfAssessmentModel selfAssessmentModel2 = selfAssessmentModel == null ? new SelfAssessmentModel() : selfAssessmentModel;
        EditText editText = (EditText) findCachedView(ViewIds.etInput);
        // The hint lists three prompts, one per line, split by newline characters.
        editText.setHint("1.与这个职位的对口的技能和其他信息\n2.未来规划\n3.与工作相关的沟通协调等");
        editText.setText(selfAssessmentModel2.getContent());
        ((EditText) findCachedView(ViewIds.etInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                edited = true;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }

    /**
     * Id-to-view cache shared in form with the other screens; views not found are looked up again
     * on each call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    protected void doOnBackPressed() {
        // Only when the text changed does a dialog appear; its cancel action keeps the user here,
        // and its confirm action leaves.
        if (this.edited) {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this.activity);
            builder.setTitle("编辑的资料未保存，是否退出？");
            builder.addAction("取消", SelfAssessmentDismissListener.instance);
            builder.addAction("确认", new QMUIDialogAction.ActionListener() {
                @Override
                public final void onClick(QMUIDialog dialog, int i) {
                    dialog.dismiss();
                    // Invokes the base handler directly, which skips this edited check on the way
                    // out.
                    SelfAssessmentActivity.super.doOnBackPressed();
                }
            });
            builder.show();
            return;
        }
        super.doOnBackPressed();
    }
}
