/*
 * Encodes bytes as standard Base64 characters using an alphabet table that is built once when the
 * class loads, and pads the last group with '='. A reverse table is also built, which maps each
 * alphabet character to its 6-bit value and every other character to -1.
 */
package cn.jpush.im.android.core.protocol.task.codec;

public final class Base64Encoder {
	private static final char[] ALPHABET = new char[63 + 1];
	private static final byte[] DECODE_TABLE;
	
	public Base64Encoder() { }
	
	static {
		int alphabetIndex = 0;

		char c;
		for (c = 'A'; c <= 'Z'; ++alphabetIndex) {
			ALPHABET[alphabetIndex] = c;
			++c;
		}
		
		for (c = 'a'; c <= 'z'; ++alphabetIndex) {
			ALPHABET[alphabetIndex] = c;
			++c;
		}
		
		for (c = '0'; c <= '9'; ++alphabetIndex) {
			ALPHABET[alphabetIndex] = c;
			++c;
		}
		
		ALPHABET[alphabetIndex++] = '+';
		ALPHABET[alphabetIndex] = '/';
		
		DECODE_TABLE = new byte[127 + 1];
		
		int i;
		for (i = 0; i < DECODE_TABLE.length; ++i) {
			DECODE_TABLE[i] = -1;
		}
		
		for (i = 0; i < ALPHABET.length; ++i) {
			DECODE_TABLE[ALPHABET[i]] = (byte) i;
		}
		
	}
	
	public static char[] encode(byte[] xxxx) {
		// Counts the characters that carry data, which is ceil(n*4/3). One byte gives 2, so the
		// last two of the 4 output characters become '='. Two bytes give 3, so one '=' is written.
		int length5bit = ((xxxx.length * 4) + 2) / 3;
		// The output holds four characters for each started three-byte group, so empty input
		// yields an empty array.
		char[] base64 = new char[(xxxx.length + 2) / 3 * 4];
		int i = 0;
		int base64Index = 0;
		while (i < xxxx.length) {
			int a = 0xFF & xxxx[i++];
			int b;
			if (i < xxxx.length) {
				b = 0xFF & xxxx[i++];
			} else {
				b = 0;
			}
			int c;
			if (i < xxxx.length) {
				c = 0xFF & xxxx[i++];
			} else {
				c = 0;
			}
			
			
			int d1 = a >>> 2;
			int d2 = ((a & 0x3) << 4) | (b >>> 4);
			int d3 = ((b & 0xF) << 2) | (c >>> 6);
			int d4 = c & 0x3F;
			
			
			base64[base64Index++] = ALPHABET[d1];
			base64[base64Index++] = ALPHABET[d2];
			base64[base64Index] = base64Index < length5bit ? ALPHABET[d3] : '=';
			base64Index++;
			base64[base64Index] = base64Index < length5bit ? ALPHABET[d4] : '=';
			base64Index++;
			
		}
		
		return base64;
	}
	
}
