/*
 * Inflates the subclass's ViewBinding after BaseActivity's setup and makes its root the content
 * view. onCreate is final, so binding is ready once super.onCreate returns.
 */
package com.zb.sph.zaobaochina.core.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * ViewBinding頁面用的基礎頁面物件
 */
abstract class BaseBindingActivity<B : ViewBinding> : BaseActivity() {

    /**
     * 內部擁有的ViewBinding物件
     */
    protected lateinit var binding: B

    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = createBindingInflater().invoke(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * 創建ViewBinding的創建方法
     */
    abstract fun createBindingInflater(): (LayoutInflater) -> B
}
