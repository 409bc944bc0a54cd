package com.talletec.resume.make.entity

/** One resume template: its small (list) and big (preview) drawable ids. */
data class TemplateModel(val iconS: Int, val iconB: Int)
