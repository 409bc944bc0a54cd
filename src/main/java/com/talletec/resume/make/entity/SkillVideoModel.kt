package com.talletec.resume.make.entity

/** One skill video, read from assets/skill_video.json. */
data class SkillVideoModel(val cover: String, val title: String, val url: String)
