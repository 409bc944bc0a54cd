package com.talletec.resume.make.template;

import com.talletec.resume.make.entity.SkillVideoModel;

import java.util.ArrayList;

/**
 * Subclassing keeps ArrayList<SkillVideoModel> in the superclass signature, readable at runtime.
 */
public final class VideoListType extends f.d.b.z.a<ArrayList<SkillVideoModel>> {
    VideoListType() {}
}
