/*
 * Provides string helpers: splitting on a literal separator, greedy word wrapping measured with a
 * BitmapFont, reversing characters and stripping trailing spaces. wrapText splits on newlines into
 * paragraphs and on spaces into words. It fills each line while its measured width stays below
 * maxWidth, and every word keeps a trailing space. The first paragraph's first line can start at
 * an indent.
 */
package unnamed;

import java.util.Vector;

public final class TextUtil {
    /**
     * Keeps empty pieces, so "a  b" split on " " gives "a", "" and "b". Text with no separator
     * gives one element, and empty text gives a single empty string. The separator must not be
     * empty, because indexOf of "" is always 0 and the loop would never end.
     */
    private static String[] split(String text, String separator) {
        Vector parts = new Vector();
        int index;
        if ((index = text.indexOf(separator)) < 0) {
            parts.addElement(text);
        } else {
            for(; index >= 0; index = text.indexOf(separator)) {
                parts.addElement(text.substring(0, index));
                text = text.substring(index + separator.length());
            }

            parts.addElement(text);
        }

        String[] result = new String[parts.size()];
        if (parts.size() > 0) {
            for(index = 0; index < parts.size(); ++index) {
                result[index] = (String)parts.elementAt(index);
            }
        }

        return result;
    }

    // Wraps text into lines narrower than maxWidth; the first line starts after firstIndent.
    public static String[] wrapText(String text, BitmapFont font, int maxWidth, int firstIndent) {
        Vector lines = new Vector();
        String[] paragraphs = split(text, "\n");

        for(int paragraphIndex = 0; paragraphIndex < paragraphs.length; ++paragraphIndex) {
            String[] words = split(paragraphs[paragraphIndex], " ");
            StringBuffer line = new StringBuffer();
            int lineWidth = 0;
            // Only the first paragraph's first line starts after the indent.
            if (paragraphIndex == 0) {
                lineWidth = firstIndent;
            }

            for(int wordIndex = 0; wordIndex < words.length; ++wordIndex) {
                int wordWidth = font.measureText(words[wordIndex] + " ");
                // The check is strict. For example, maxWidth 100, a line at 60 and a word at 40
                // make 100, which is not below 100, so the word goes to a new line.
                if (lineWidth + wordWidth < maxWidth) {
                    if (wordIndex == words.length - 1) {
                        line.append(words[wordIndex] + " ");
                        break;
                    }

                    line.append(words[wordIndex] + " ");
                    lineWidth += wordWidth;
                } else {
                    // A first word too wide for the line leaves no empty line before it.
                    if (line.length() > 0) {
                        lines.addElement(line.toString());
                    }
                    // A word wider than maxWidth still starts its own line whole; words are never
                    // split.
                    lineWidth = wordWidth;
                    line = new StringBuffer(words[wordIndex] + " ");
                }
            }

            // Vector.contains uses equals, and a String never equals a StringBuffer, so the
            // paragraph's last line is added here.
            if (!lines.contains(line)) {
                lines.addElement(line.toString());
            }
        }

        String[] result = new String[lines.size()];
        if (lines.size() > 0) {
            for(int index = 0; index < lines.size(); ++index) {
                result[index] = (String)lines.elementAt(index);
            }
        }

        return result;
    }

    public static String[] wrapText(String text, BitmapFont font, int maxWidth) {
        return wrapText(text, font, maxWidth, 0);
    }

    public static String reverse(String text) {
        char[] chars = text.toCharArray();
        char[] reversed = new char[chars.length];

        for(int index = 0; index < chars.length; ++index) {
            reversed[reversed.length - 1 - index] = chars[index];
        }

        return new String(reversed);
    }

    public static String trimTrailing(String text) {
        char[] chars = text.toCharArray();
        int trailingSpaces = 0;

        // Counts only ' ' characters. An all-space string returns "".
        for(int index = chars.length - 1; index >= 0 && chars[index] == ' '; --index) {
            ++trailingSpaces;
        }

        return new String(chars, 0, chars.length - trailingSpaces);
    }
}
