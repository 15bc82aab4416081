/*
 * Static table from five language font categories to the Unicode blocks whose characters belong to
 * each script, filled once when the class initializes.
 */
package app.font;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.fontfilter.FontCategory;

public final class ScriptBlocks {
   /**
    * Categories other than the five put below get null from get.
    */
   public static final HashMap<FontCategory, List<Character.UnicodeBlock>> scriptBlocks = new HashMap<>();

   static {
      ArrayList cyrillicList = new ArrayList();
      ArrayList japaneseList = new ArrayList();
      ArrayList hinduList = new ArrayList();
      ArrayList thaiList = new ArrayList();
      ArrayList koreanList = new ArrayList();
      FontCategory cyrillic = FontCategory.ALL_LANG_CYRILLIC;
      Character.UnicodeBlock cyrillicBlock = Character.UnicodeBlock.CYRILLIC;
      Character.UnicodeBlock cyrillicSupplementary = Character.UnicodeBlock.CYRILLIC_SUPPLEMENTARY;
      Character.UnicodeBlock cyrillicExtendedA = Character.UnicodeBlock.CYRILLIC_EXTENDED_A;
      Character.UnicodeBlock cyrillicExtendedB = Character.UnicodeBlock.CYRILLIC_EXTENDED_B;
      // Arrays.asList lists are fixed-size, so add or remove on a looked-up list throws
      // UnsupportedOperationException. The singleton list for Thai rejects set as well.
      scriptBlocks.put(cyrillic, Arrays.asList(cyrillicBlock, cyrillicSupplementary, cyrillicExtendedA, cyrillicExtendedB));
      FontCategory japanese = FontCategory.ALL_LANG_JAPANESE;
      Character.UnicodeBlock hiragana = Character.UnicodeBlock.HIRAGANA;
      Character.UnicodeBlock katakana = Character.UnicodeBlock.KATAKANA;
      // Only the two kana blocks are listed, so text made only of kanji from the CJK Unified
      // Ideographs block matches none of the Japanese blocks.
      scriptBlocks.put(japanese, Arrays.asList(hiragana, katakana));
      FontCategory hindu = FontCategory.ALL_LANG_HINDU;
      Character.UnicodeBlock devanagari = Character.UnicodeBlock.DEVANAGARI;
      scriptBlocks.put(hindu, Arrays.asList(devanagari, Character.UnicodeBlock.DEVANAGARI_EXTENDED));
      FontCategory thai = FontCategory.ALL_LANG_THAI;
      Character.UnicodeBlock thaiBlock = Character.UnicodeBlock.THAI;
      scriptBlocks.put(thai, Collections.singletonList(thaiBlock));
      FontCategory korean = FontCategory.ALL_LANG_KOREAN;
      Character.UnicodeBlock hangulSyllables = Character.UnicodeBlock.HANGUL_SYLLABLES;
      Character.UnicodeBlock hangulJamo = Character.UnicodeBlock.HANGUL_JAMO;
      // Example: Character.UnicodeBlock.of(0xAC00) returns HANGUL_SYLLABLES, the first block in
      // the Korean list, while U+3131 falls in HANGUL_COMPATIBILITY_JAMO, the last.
      scriptBlocks.put(korean, Arrays.asList(hangulSyllables, hangulJamo, Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO));
      cyrillicList.add(cyrillicBlock);
      cyrillicList.add(cyrillicSupplementary);
      cyrillicList.add(cyrillicExtendedA);
      cyrillicList.add(cyrillicExtendedB);
      japaneseList.add(hiragana);
      japaneseList.add(katakana);
      hinduList.add(devanagari);
      thaiList.add(thaiBlock);
      koreanList.add(hangulSyllables);
      koreanList.add(hangulJamo);
   }
}
