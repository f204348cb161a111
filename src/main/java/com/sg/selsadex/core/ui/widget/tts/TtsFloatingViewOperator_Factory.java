/*
 * Supplies Dagger with a new TtsFloatingViewOperator on each get call, using the Context read from
 * the held provider at that moment rather than one captured at construction.
 */
package com.sg.selsadex.core.ui.widget.tts;

import android.content.Context;

import dagger.internal.Factory;

import providers.InstanceProvider;

public final class TtsFloatingViewOperator_Factory implements Factory {
  private InstanceProvider contextProvider;

  public TtsFloatingViewOperator_Factory(InstanceProvider contextProvider) {
    this.contextProvider = contextProvider;
  }

  // Builds the operator from the provided context.
  @Override
  public final Object get() {
    Context context = (Context) contextProvider.get();
    return new TtsFloatingViewOperator(context);
  }
}
