/*
 * Declares an empty final class with no fields or methods.
 */
package com.sg.selsadex.zb.audio_player.receiver;

public final class AudioReceiverStub {}
