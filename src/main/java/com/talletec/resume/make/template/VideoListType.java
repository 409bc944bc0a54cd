/*
 * Captures the type ArrayList<SkillVideoModel> so Gson can turn a JSON array into that list.
 */
package com.talletec.resume.make.template;

import com.talletec.resume.make.entity.SkillVideoModel;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class VideoListType extends TypeToken<ArrayList<SkillVideoModel>> {
    VideoListType() {}
}
