/*
 * Gives preview template fragments a shared PreviewTemplateActivity reference, set in initView,
 * and requires each subclass to implement saving to the album.
 */
package com.talletec.resume.make.template

import com.talletec.resume.make.activity.PreviewTemplateActivity
import com.talletec.resume.make.base.BaseFragment

abstract class BaseTemplateFragment :BaseFragment(){

    protected lateinit var previewActivity: PreviewTemplateActivity

    override fun initView() {
        super.initView()
        previewActivity =  activity as PreviewTemplateActivity

    }

    /**
     * 保存到相册
     */
    abstract fun saveToAlbum()

    open fun clearViewCache() {}

}
