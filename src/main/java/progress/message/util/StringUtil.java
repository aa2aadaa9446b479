package progress.message.util;

public final class StringUtil {
    private StringUtil() {}

    /**
     * The number of bytes that StreamUtil.writeUTF writes for s: the 2-byte length plus one byte
     * for each char from 0x0001 to 0x007F, two for 0x0000 and up to 0x07FF, three above.
     */
    public static int lengthUTF(String s) {
        int size = 2;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= 0x0001 && c <= 0x007F)
                size += 1;
            else if (c <= 0x07FF)
                size += 2;
            else
                size += 3;
        }
        return size;
    }
}
