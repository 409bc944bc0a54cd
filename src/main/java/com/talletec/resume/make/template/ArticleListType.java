package com.talletec.resume.make.template;

import com.talletec.resume.make.entity.SkillArticleModel;

import java.util.ArrayList;

/**
 * Subclassing keeps ArrayList<SkillArticleModel> in the superclass signature, readable at runtime.
 */
public final class ArticleListType extends f.d.b.z.a<ArrayList<SkillArticleModel>> {
    ArticleListType() {}
}
