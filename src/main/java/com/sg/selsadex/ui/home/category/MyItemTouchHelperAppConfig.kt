/*
 * On each invoke, resolves z6.c_2 through e8.a_2.a from MyItemTouchHelper.h of the held helper,
 * then casts the result to o_2 and returns its A().
 */
package com.sg.selsadex.ui.home.category

import com.sg.selsadex.app.o_2

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/** Provides the app config for MyItemTouchHelper. */
internal class MyItemTouchHelperAppConfig(
    private val myItemTouchHelper: MyItemTouchHelper
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return (e8.a_2.a(MyItemTouchHelper.h(myItemTouchHelper), z6.c_2::class.java) as o_2).A()
    }
}
