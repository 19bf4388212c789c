package com.jalvoza.thaialphabetview.adapter;

import com.jalvoza.thaialphabetview.R;

/**
 * Drawables of the learning screens, indexed by grid position: the card shown in the grid and the
 * page shown by the pager for the same position.
 */
public class ImageData {

    /**
     * 44 letter cards and then the song card at position 44, 45 entries in all.
     */
    public static final int[] SHOW_SHORT = {
            R.drawable.ic_game_alphabel_01, R.drawable.ic_game_alphabel_02, R.drawable.ic_game_alphabel_03, R.drawable.ic_game_alphabel_04, R.drawable.ic_game_alphabel_05,
            R.drawable.ic_game_alphabel_06, R.drawable.ic_game_alphabel_07, R.drawable.ic_game_alphabel_08, R.drawable.ic_game_alphabel_09, R.drawable.ic_game_alphabel_10,
            R.drawable.ic_game_alphabel_11, R.drawable.ic_game_alphabel_12, R.drawable.ic_game_alphabel_13, R.drawable.ic_game_alphabel_14, R.drawable.ic_game_alphabel_15,
            R.drawable.ic_game_alphabel_16, R.drawable.ic_game_alphabel_17, R.drawable.ic_game_alphabel_18, R.drawable.ic_game_alphabel_19, R.drawable.ic_game_alphabel_20,
            R.drawable.ic_game_alphabel_21, R.drawable.ic_game_alphabel_22, R.drawable.ic_game_alphabel_23, R.drawable.ic_game_alphabel_24, R.drawable.ic_game_alphabel_25,
            R.drawable.ic_game_alphabel_26, R.drawable.ic_game_alphabel_27, R.drawable.ic_game_alphabel_28, R.drawable.ic_game_alphabel_29, R.drawable.ic_game_alphabel_30,
            R.drawable.ic_game_alphabel_31, R.drawable.ic_game_alphabel_32, R.drawable.ic_game_alphabel_33, R.drawable.ic_game_alphabel_34, R.drawable.ic_game_alphabel_35,
            R.drawable.ic_game_alphabel_36, R.drawable.ic_game_alphabel_37, R.drawable.ic_game_alphabel_38, R.drawable.ic_game_alphabel_39, R.drawable.ic_game_alphabel_40,
            R.drawable.ic_game_alphabel_41, R.drawable.ic_game_alphabel_42, R.drawable.ic_game_alphabel_43, R.drawable.ic_game_alphabel_44, R.drawable.frame_sound};

    /**
     * The letter pages in the same order as SHOW_SHORT, with the song page at position 44.
     */
    public static final int[] IMAGE_SHORT = {
            R.drawable.ic_portrait_01, R.drawable.ic_portrait_02, R.drawable.ic_portrait_03, R.drawable.ic_portrait_04, R.drawable.ic_portrait_05,
            R.drawable.ic_portrait_06, R.drawable.ic_portrait_07, R.drawable.ic_portrait_08, R.drawable.ic_portrait_09, R.drawable.ic_portrait_10,
            R.drawable.ic_portrait_11, R.drawable.ic_portrait_12, R.drawable.ic_portrait_13, R.drawable.ic_portrait_14, R.drawable.ic_portrait_15,
            R.drawable.ic_portrait_16, R.drawable.ic_portrait_17, R.drawable.ic_portrait_18, R.drawable.ic_portrait_19, R.drawable.ic_portrait_20,
            R.drawable.ic_portrait_21, R.drawable.ic_portrait_22, R.drawable.ic_portrait_23, R.drawable.ic_portrait_24, R.drawable.ic_portrait_25,
            R.drawable.ic_portrait_26, R.drawable.ic_portrait_27, R.drawable.ic_portrait_28, R.drawable.ic_portrait_29, R.drawable.ic_portrait_30,
            R.drawable.ic_portrait_31, R.drawable.ic_portrait_32, R.drawable.ic_portrait_33, R.drawable.ic_portrait_34, R.drawable.ic_portrait_35,
            R.drawable.ic_portrait_36, R.drawable.ic_portrait_37, R.drawable.ic_portrait_38, R.drawable.ic_portrait_39, R.drawable.ic_portrait_40,
            R.drawable.ic_portrait_41, R.drawable.ic_portrait_42, R.drawable.ic_portrait_43, R.drawable.ic_portrait_44, R.drawable.frame_sound};

    /**
     * The Thai-sound screen shows the same letters; only its sounds differ.
     */
    public static final int[] SHOW_ALPHABET = SHOW_SHORT;
    public static final int[] IMAGE_ALPHABET = IMAGE_SHORT;

    /**
     * Ten number cards, then the counting-song card (position 10) and the counting-show card
     * (position 11), twelve in all as NumberActivity.PLAY_NAME. The cards serve as pages too.
     */
    public static final int[] SHOW_NUMBER = {
            R.drawable.counting_1, R.drawable.counting_2, R.drawable.counting_3, R.drawable.counting_4, R.drawable.counting_5,
            R.drawable.counting_6, R.drawable.counting_7, R.drawable.counting_8, R.drawable.counting_9, R.drawable.counting_10,
            R.drawable.frame_number, R.drawable.ic_number_counting};
    public static final int[] IMAGE_NUMBER = SHOW_NUMBER;
}
