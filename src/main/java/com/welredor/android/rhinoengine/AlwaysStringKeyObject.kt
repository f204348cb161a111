/*
 * Rhino object that stores integer-indexed reads and writes under string keys, so obj[1] and
 * obj["1"] share one slot; its init links it to the given scope and to the built-in Object
 * prototype.
 */
package com.welredor.android.rhinoengine

import org.mozilla.javascript.NativeObject
import org.mozilla.javascript.ScriptRuntime
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject
import org.mozilla.javascript.TopLevel

internal class AlwaysStringKeyObject(scope: ScriptableObject) : NativeObject() {

    init {
        ScriptRuntime.setObjectProtoAndParent(this, scope)
        prototype = TopLevel.getBuiltinPrototype(scope, TopLevel.Builtins.Object)
    }

    override fun get(index: Int, start: Scriptable?): Any = super.get(index.toString(), start)

    override fun put(index: Int, start: Scriptable?, value: Any?) {
        super.put(index.toString(), start, value)
    }
}
