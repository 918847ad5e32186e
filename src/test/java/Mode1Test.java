/*
 * Encodes a counting pattern from offset 1 into a sector prefilled with 0x55, then checks it by
 * CRC32 and selected bytes.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.zip.CRC32;
import org.junit.Test;

public class Mode1Test {
	
	private static byte[] encode(int lba) {
		byte[] data = new byte[2049];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte)i;
		byte[] sector = new byte[2352];
		Arrays.fill(sector, (byte)0x55);
		Mode1.encode(lba, data, 1, sector);
		return sector;
	}
	
	
	@Test
	public void encodesWholeSector() {
		byte[] sector = encode(16);
		CRC32 crc = new CRC32();
		crc.update(sector);
		assertEquals(0xB1022C5EL, crc.getValue());
		assertArrayEquals(new byte[] {0, 2, 0x16, 1, 1, 2, 3, 4}, Arrays.copyOfRange(sector, 12, 20));
	}
	
	
	@Test
	public void addressCarriesAndIsBcd() {
		// 4350 plus 150 frames is exactly 60 seconds at 75 frames per second, so the address rolls
		// to minute 1; 4424 leaves 74 frames, written as BCD 0x74.
		assertArrayEquals(new byte[] {1, 0, 0}, Arrays.copyOfRange(encode(4350), 12, 15));
		assertArrayEquals(new byte[] {1, 0, 0x74}, Arrays.copyOfRange(encode(4424), 12, 15));
	}
	
	
}
