package com.talletec.resume.make.entity

/** One titled section of a template page. */
data class TemplateInfoModel(val title: String, val content: String)
