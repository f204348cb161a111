package com.zb.sph.zaobaochina.ui.page.share;

/**
 * Empty interface. BaseShareFragment casts its component to this type before casting on to
 * FragmentComponentImpl for injection.
 */
public interface ShareFragmentComponent {
}
