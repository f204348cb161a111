package player;

import com.sg.selsadex.zb.audio_player.config.PageTag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a page with its {@link PageTag}.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface PageTagged {

    /**
     * Required, as it has no default; runtime retention lets reflection read it.
     */
    PageTag tag();

}
