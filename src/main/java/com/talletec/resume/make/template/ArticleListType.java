/*
 * Captures the type ArrayList<SkillArticleModel> so Gson can turn a JSON array into that list.
 */
package com.talletec.resume.make.template;

import com.talletec.resume.make.entity.SkillArticleModel;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ArticleListType extends TypeToken<ArrayList<SkillArticleModel>> {
    ArticleListType() {}
}
