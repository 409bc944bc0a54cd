/*
 * Edits the single professional-skill text of the resume. initView loads the first stored
 * ProfessionalSkillModel into the input, and the top bar's save button calls saveContent.
 * saveContent rejects empty input, persists a new model through LitePal's saveOrUpdate, and on
 * success returns RESULT_OK with "Type" 5 and finishes. The edited flag links the text watcher,
 * which sets it, to doOnBackPressed, which asks for confirmation when it is set.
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
import com.talletec.resume.make.entity.ProfessionalSkillModel;

import java.util.HashMap;

import org.litepal.LitePal;

public final class ProfessionalSkillActivity extends BaseAdActivity {
    /**
     * Becomes true on the first change after the stored text is loaded; it is never reset, because
     * a successful save finishes the activity.
     */
    private boolean edited;
    private HashMap viewCache;

    /**
     * An empty string shows a failure tip and keeps the screen open; whitespace-only text still
     * counts as content.
     */
    private final void saveContent() {
        EditText editText = (EditText) findCachedView(ViewIds.etInput);
        String content = editText.getText().toString();
        if (content.length() == 0) {
            showFailTip((QMUITopBarLayout) findCachedView(ViewIds.topBar), "请描述专业技能");
            return;
        }
        ProfessionalSkillModel professionalSkillModel = new ProfessionalSkillModel();
        professionalSkillModel.setContent(content);
        // If the save fails the screen stays open with a tip, so nothing is returned to the
        // caller.
        if (professionalSkillModel.saveOrUpdate()) {
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            // The caller tells sections apart by "Type", and 5 marks professional skill.
            intent.putExtra("Type", 5);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        showFailTip((QMUITopBarLayout) findCachedView(ViewIds.topBar), "保存失败");
    }

    @Override
    protected int getLayoutId() {
        // Same layout as SelfAssessmentActivity; only the title, hint and model differ.
        return R.layout.activity_info_edit;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("专业技能");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Goes through onBackPressed rather than finish, so the unsaved-change check in
                // doOnBackPressed also covers this button.
                ProfessionalSkillActivity.this.onBackPressed();
            }
        });
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addRightImageButton(R.mipmap.ic_save, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                saveContent();
            }
        });
        showBannerAd((FrameLayout) findCachedView(ViewIds.bannerContainer));
        ProfessionalSkillModel professionalSkillModel = LitePal.findFirst(ProfessionalSkillModel.class);
        // When no row is stored, a fresh model is used, so the input starts from whatever its
        // getContent returns.
        ProfessionalSkillModel professionalSkillModel2 = professionalSkillModel == null ? new ProfessionalSkillModel() : professionalSkillModel;
        EditText editText = (EditText) findCachedView(ViewIds.etInput);
        editText.setHint("请描述专业技能");
        editText.setText(professionalSkillModel2.getContent());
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
     * The same id-to-view cache as the other screens; a null lookup is retried on the next call.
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
        // Unchanged text exits directly; changed text first opens a confirmation dialog, and only
        // its confirm action goes on to the base back handling.
        if (this.edited) {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this.activity);
            builder.setTitle("编辑的资料未保存，是否退出？");
            builder.addAction("取消", ProfessionalSkillDismissListener.instance);
            builder.addAction("确认", new QMUIDialogAction.ActionListener() {
                @Override
                public final void onClick(QMUIDialog dialog, int i) {
                    dialog.dismiss();
                    // Calls the base version so the edited check does not run a second time.
                    ProfessionalSkillActivity.super.doOnBackPressed();
                }
            });
            builder.show();
            return;
        }
        super.doOnBackPressed();
    }
}
