/*
 * Converts an ISO image into raw sectors: it reads the input in 2048-byte blocks, hands each block
 * with its zero-based index to Mode1.encode, and writes the resulting 2352-byte buffer in the same
 * order.
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/* Writes one 2352-byte mode 1 sector for each 2048-byte sector of an ISO image. */
public class IsoToBin {
	
	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: java IsoToBin in.iso out.bin");
			System.exit(1);
		}
		File in = new File(args[0]);
		long length = in.length();
		// Rejecting partial sectors here lets readFully below fill every block; a 4097-byte file
		// would otherwise fail at end of input.
		if (length % 2048 != 0) {
			System.err.println(args[0] + ": " + length + " bytes is not a whole number of 2048-byte sectors");
			System.exit(1);
		}
		byte[] data = new byte[2048];
		byte[] sector = new byte[2352];
		try (DataInputStream input = new DataInputStream(new BufferedInputStream(new FileInputStream(in)));
			OutputStream output = new BufferedOutputStream(new FileOutputStream(args[1]))) {
			for (int lba = 0; lba < length / 2048; lba++) {
				input.readFully(data);
				Mode1.encode(lba, data, 0, sector);
				output.write(sector);
			}
		}
	}
	
	
}
