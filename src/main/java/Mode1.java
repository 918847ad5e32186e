/**
 * Builds a 2352-byte mode 1 sector from 2048 data bytes: a 12-byte sync pattern, a BCD
 * minute-second-frame address, the mode byte, the data, a little-endian CRC over bytes 0 to 0x80F,
 * eight zero bytes, then two parity passes. Static initializers fill the CRC and GF(256) tables
 * once, and encode and ecc only read them.
 */
final class Mode1 {
	
	private Mode1() {
	}
	
	
	
	private static final int[] CRC_TABLE = new int[0x100];
	static {
		for (int i = 0; i < CRC_TABLE.length; i++) {
			int j = i;
			for (int k = 0; k < 8; k++)
				j = (j >>> 1) ^ ((j & 1) != 0 ? 0xD8018001 : 0);
			CRC_TABLE[i] = j;
		}
	}
	
	
	private static int bcd(int n) {
		// Packs 0 to 99 into two decimal digits, so 59 becomes 0x59.
		return n / 10 << 4 | n % 10;
	}
	
	
	/* 2048 bytes of user data -> 2352 byte mode 1 sector. */
	static void encode(
		int lba, byte[] thirtytwo, int inDataOff, byte[] twosToWrite) {
			
		// At 75 frames per second, 150 frames is two seconds, so lba 0 encodes as 00:02:00.
		lba += 150; // Offset to 2 second boundary
		
		// 16 byte header
		twosToWrite[0] = 0;
		for (int i = 1; i <= 10; i++)
			twosToWrite[i] = (byte)0xFF;
		twosToWrite[11] = 0;
		
		// Encode minutes-seconds-frames
		twosToWrite[12] = (byte)bcd(lba / 4500);
		twosToWrite[13] = (byte)bcd(lba / 75 % 60);
		twosToWrite[14] = (byte)bcd(lba % 75);
		twosToWrite[15] = 0x01; // mode 1
		
		// Data copy
		System.arraycopy(thirtytwo, inDataOff, twosToWrite, 16, 2048);
		
		// CRC
		int crc = 0;
		for (int i = 0; i < 0x810; i++)
			crc = (crc >>> 8) ^ CRC_TABLE[(crc ^ twosToWrite[i]) & 0xFF];
		twosToWrite[0x810] = (byte)crc;
		twosToWrite[0x811] = (byte)(crc >>> 8);
		twosToWrite[0x812] = (byte)(crc >>> 16);
		twosToWrite[0x813] = (byte)(crc >>> 24);
		
		// Zeroed out reserved section
		for (int i = 0x814; i < 0x81C; i++)
			twosToWrite[i] = 0;
			
		// Write L-EC bytes
		ecc(twosToWrite, 86, 24, 2, 86, 0x81C);
		// This pass must follow the first, since it reads up to byte 0x8C7, which includes the
		// first pass's parity.
		ecc(twosToWrite, 52, 43, 86, 88, 0x8C8);
	}
	
	
	
	private static final int[] GF_FORWARD = new int[0x100];
	private static final int[] GF_BACKWARD = new int[0x100];
	static {
		for (int i = 0; i < 0x100; i++) {
			int j = (i << 1) ^ ((i & 0x80) != 0 ? 0x11D : 0);
			GF_FORWARD[i] = j & 0xFF;
			// Inverts multiply by x+1, because i XOR 2i maps back to i.
			GF_BACKWARD[i ^ (j & 0xFF)] = i;
		}
	}
	
	
	private static void ecc(
		byte[] data, int major, int minor, int majInc, int minInc,
		int lecdataOff) {
			
		int size = major * minor;
		for (int j = 0; j < major; j++) {
			// Offsets are relative to byte 12, and the low bit of j picks the byte within each
			// 16-bit word.
			int k = (j >> 1) * majInc + (j & 1);
			int a = 0;
			int b = 0;
			for (int i = 0; i < minor; i++) {
				int data2 = data[12 + k] & 0xFF;
				k += minInc;
				if (k >= size)
					k -= size;
				a ^= data2;
				b ^= data2;
				a = GF_FORWARD[a];
			}
			a = GF_FORWARD[a];
			a ^= b;
			a = GF_BACKWARD[a];
			data[lecdataOff + j] = (byte)a;
			data[lecdataOff + j + major] = (byte)(a ^ b);
		}
	}
	
	
}
