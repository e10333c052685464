package drabeVan.model;

import drabeVan.Defs;

import java.io.File;

/**
 * Converts between OutputConfigUserData and an 896-byte image made of two 0x1C0 (448) byte blocks,
 * one for index 0 and one for index 1. Each block holds a 384-byte table at 0x000, then limit and
 * fuel-cut fields from 0x180 to 0x1AA. Two-byte values are stored low byte first.
 */
public class OutputConfig extends CalcRoutines implements OutputConfigInterface {

	// Fields
	private short loByte;

	/**
	 * loByte and hiByte are scratch fields, overwritten by every read2ByteVal and write2ByteVal
	 * call. They carry nothing between calls.
	 */
	private short hiByte;

	/**
	 * byteMap stays null until newFile, openFile or setByteMap runs. Until then getByteMap returns
	 * null.
	 */
	private byte[] byteMap;

	private OutputConfigUserData ocud = new OutputConfigUserData();

	@Override
	public void newFile() {
		// 896 = 2 blocks × 0x1C0 (448) bytes.
		byteMap = new byte[Defs.OUTPUT_CONFIG_SIZE];
		// ocud is reset in place, so references already handed out by getOutputConfigUserData see
		// the zeroed values.
		for (int i = 0; i < Defs.OUTPUT_COUNT; i++) {
			// init data
			ocud.boostEnabled[ i ] = false;
			ocud.boostOn[ i ] = 0.0;
			ocud.boostOff[ i ] = 0.0;
			ocud.rpmEnabled[ i ] = false;
			ocud.rpmOn[ i ] = 0;
			ocud.rpmOff[ i ] = 0;
			ocud.tpsEnabled[ i ] = false;
			ocud.tpsOn[ i ] = 0.0;
			ocud.tpsOff[ i ] = 0.0;
			ocud.speedEnabled[ i ] = false;
			ocud.speedOn[ i ] = 0.0;
			ocud.speedOff[ i ] = 0.0;
			for ( int g = 0; g < Defs.GEAR_COUNT; g++ ) {
				ocud.gearEnabled[ i ][ g ] = false;
			}
			ocud.limitEnabled[ i ] = 0;
			ocud.limitSingle[ i ] = 0;
			ocud.limitSeconds[ i ] = 0;
			ocud.limitMinutes[ i ] = 0;
			// Advanced Boost Limit Ramp
			ocud.rampEnabled[ i ] = 0;
			ocud.rampType[ i ] = 0;
			ocud.rampRate[ i ] = 0;
			ocud.rampStart[ i ] = 0;
			ocud.rampEnd[ i ] = 0;
			// time based ramp gear reset
			ocud.timeRampGearReset[ i ] = false;

			// init boost ramp table referenced above
			for ( int r = 0; r < Defs.OUTPUT_ROW_COUNT; r++ ) {
				for ( int c = 0; c < Defs.OUTPUT_COLUMN_COUNT; c++ ) {
					ocud.advBoostTable[ i ][ r ][ c ] = 0;
				}
			}
		}

		// advanced boost frequency
		ocud.rampFrequency = 0;
		// store data to byte map
		storeData();
	}

	@Override
	public void openFile( File outputFile ) {

		// parse output map file
		byteMap = new byte[Defs.OUTPUT_CONFIG_SIZE];
		// The 16 here matches the 16 passed to saveToHexFile. The parsed data must not exceed 896
		// bytes; shorter data leaves the tail zero.
		byte[] temp = FileParser.openHexFile( 16, outputFile );
		for ( int i = 0; i < temp.length; i++ ) {
			byteMap[ i ] = temp[ i ];
		}
		loadData();
	}

	@Override
	public void saveFile( File outputFile ) {
		// Re-encodes ocud first so edits made through the user data object reach the file.
		storeData();
		FileParser.saveToHexFile( byteMap, 16, outputFile );
	}

	@Override
	public byte[] getByteMap() {
		if ( byteMap == null ) {
			return null;
		}
		else {
			// The image is rebuilt from ocud before returning. The array returned is the field
			// itself, which the next storeData replaces.
			storeData();
			return byteMap;
		}
	}

	@Override
	public OutputConfigUserData getOutputConfigUserData() {
		return ocud;
	}

	@Override
	public void setByteMap( byte[] byteMap ) {
		// The input is copied, not kept. null yields an all-zero image; input longer than 896
		// bytes does not fit.
		this.byteMap = new byte[Defs.OUTPUT_CONFIG_SIZE];
		if ( byteMap != null ) {
			for ( int i = 0; i < byteMap.length; i++ ) {
				this.byteMap[ i ] = byteMap[ i ];
			}
		}
		loadData();
	}

	@Override
	public void setOutputConfigUserData( OutputConfigUserData ocud ) {
		// The reference is kept, not copied, and byteMap is not rebuilt until getByteMap or
		// saveFile calls storeData.
		this.ocud = ocud;
	}

	/**
	 * Starts from a fresh zeroed array each time, so any byte not written below comes out as zero,
	 * including bytes loaded from a file.
	 */
	private void storeData() {

		byteMap = new byte[Defs.OUTPUT_CONFIG_SIZE];

		for ( int i = 0; i < Defs.OUTPUT_COUNT; i++ ) {

			// Block 0 starts at 0 and block 1 at 448. rampFrequency is written at absolute 0x180
			// on both passes, into block 0's limit bytes 0 and 1; block 1's matching two bytes
			// stay zero.
			final int baseOffset = Defs.OUTPUT_MAP_SIZE * i;

			// advboost table takes 384 bytes (24 x 16 rows)
			final int ADV_BOOST_TABLE_OFFSET = Defs.OUTPUT_TABLE_OFFSET;
			// boost limit data takes 27 bytes beginning at 0x180
			final int ADV_BOOST_LIMIT_OFFSET = 0x0180;

			// store advanced boost ramp table
			for ( int r = 0; r < Defs.OUTPUT_ROW_COUNT; r++ ) {
				for ( int c = 0; c < Defs.OUTPUT_COLUMN_COUNT; c++ ) {
					// Cell (r, c) sits at base + r × 16 + c; for example block 1, r = 2, c = 3
					// lands at 448 + 35 = 483. The row stride must stay 16 or the table runs into
					// 0x180.
					writeByteVal( baseOffset + ADV_BOOST_TABLE_OFFSET + r * ocud.advBoostTable[ i ][ 0 ].length + c,
							ocud.advBoostTable[ i ][ r ][ c ] );
				}
			}
			// advanced boost frequency
			write2ByteVal( Defs.OUTPUT_FREQUENCY_OFFSET, ocud.rampFrequency );
			// enable
			writeByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 2, ocud.rampEnabled[ i ] );
			// type
			writeByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 3, ocud.rampType[ i ] );
			// rate
			writeByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 4, ocud.rampRate[ i ] );
			// ramp start
			writeByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 5, ocud.rampStart[ i ] );
			// ramp end
			writeByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 6, ocud.rampEnd[ i ] );

			// boost: enable / on / off
			writeByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 7, ocud.boostEnabled[ i ] ? 1 : 0 );
			// Boost thresholds are stored as CalcRoutines ADC counts, not display values.
			write2ByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 8, doBoostToADC( ocud.boostOn[ i ] ) );
			write2ByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 10, doBoostToADC( ocud.boostOff[ i ] ) );

			// rpm: enable / on / off
			writeByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 12, ocud.rpmEnabled[ i ] ? 1 : 0 );
			// rpm is stored as 16 raw bits. 65535 reads back as 0, and larger values lose their
			// upper bits.
			write2ByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 13, ocud.rpmOn[ i ] );
			write2ByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 15, ocud.rpmOff[ i ] );

			// speed: enable / on / off
			writeByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 17, ocud.speedEnabled[ i ] ? 1 : 0 );
			// Scaled by 100 and rounded to the nearest word, so 88.75 becomes 8875 and 2.3 becomes
			// 230.
			write2ByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 18, (int) Math.round( ocud.speedOn[ i ] * 100 ) );
			write2ByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 20, (int) Math.round( ocud.speedOff[ i ] * 100 ) );

			// tps: enable / on / off
			writeByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 22, ocud.tpsEnabled[ i ] ? 1 : 0 );
			write2ByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 23, (int) Math.round( ocud.tpsOn[ i ] * 100 ) );
			write2ByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 25, (int) Math.round( ocud.tpsOff[ i ] * 100 ) );

			// fuel cut data is addressed relative to 0x186
			final int FUEL_CUT_OFFSET = 0x0186;

			// fuel cut limit
			writeByteVal( baseOffset + FUEL_CUT_OFFSET + 21, ocud.limitEnabled[ i ] );
			// 0x186 + 21 = 0x19B = 0x180 + 27, so fuel-cut fields start right after tps off. Gears
			// occupy +28 to +35, and the reset flag sits at +36 (0x1AA), still below 0x1C0.
			write2ByteVal( baseOffset + FUEL_CUT_OFFSET + 22, ocud.limitSingle[ i ] );
			write2ByteVal( baseOffset + FUEL_CUT_OFFSET + 24, ocud.limitSeconds[ i ] );
			write2ByteVal( baseOffset + FUEL_CUT_OFFSET + 26, ocud.limitMinutes[ i ] );
			// gears limit on
			for ( int g = 0; g < Defs.GEAR_COUNT; g++ ) {
				// 418
				writeByteVal( baseOffset + FUEL_CUT_OFFSET + 28 + g, ocud.gearEnabled[ i ][ g ] ? 1 : 0 );
			}
			// time base ramp gear clutch enable/disable
			writeByteVal( baseOffset + FUEL_CUT_OFFSET + 36, ocud.timeRampGearReset[ i ] ? 1 : 0 );

		}
	}

	/**
	 * Needs byteMap to reach at least 0x1C0 + 0x1AA = 874 bytes. Read order does not matter
	 * because every field has its own bytes.
	 */
	private void loadData() {

		for ( int i = 0; i < Defs.OUTPUT_COUNT; i++ ) {

			final int baseOffset = Defs.OUTPUT_MAP_SIZE * i;

			// advboost table takes 384 bytes (24 x 16 rows)
			final int ADV_BOOST_TABLE_OFFSET = Defs.OUTPUT_TABLE_OFFSET;
			// boost limit data takes 27 bytes beginning at 0x180
			final int ADV_BOOST_LIMIT_OFFSET = 0x0180;

			// advanced boost table
			for ( int r = 0; r < Defs.OUTPUT_ROW_COUNT; r++ ) {
				for ( int c = 0; c < Defs.OUTPUT_COLUMN_COUNT; c++ ) {
					// Same r × 16 + c stride as storeData.
					ocud.advBoostTable[ i ][ r ][ c ] = readByteVal( baseOffset + ADV_BOOST_TABLE_OFFSET
							+ r * ocud.advBoostTable[ i ][ 0 ].length + c );
				}
			}
			// advanced boost frequency
			ocud.rampFrequency = read2ByteVal( Defs.OUTPUT_FREQUENCY_OFFSET );
			// enable
			ocud.rampEnabled[ i ] = readByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 2 );
			// type
			ocud.rampType[ i ] = readByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 3 );
			// rate
			ocud.rampRate[ i ] = readByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 4 );
			// ramp start
			ocud.rampStart[ i ] = readByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 5 );
			// ramp end
			ocud.rampEnd[ i ] = readByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 6 );

			// boost: enable / on / off
			ocud.boostEnabled[ i ] = readByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 7 ) > 0;
			ocud.boostOn[ i ] = doADCToBoost( read2ByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 8 ) );
			ocud.boostOff[ i ] = doADCToBoost( read2ByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 10 ) );

			// rpm: enable / on / off
			ocud.rpmEnabled[ i ] = readByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 12 ) > 0;
			ocud.rpmOn[ i ] = read2ByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 13 );
			ocud.rpmOff[ i ] = read2ByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 15 );

			// speed: enable / on / off
			ocud.speedEnabled[ i ] = readByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 17 ) > 0;
			// Division by 100.0 restores two decimals: 8875 becomes 88.75.
			ocud.speedOn[ i ] = read2ByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 18 ) / 100.0;
			ocud.speedOff[ i ] = read2ByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 20 ) / 100.0;

			// tps: enable / on / off
			ocud.tpsEnabled[ i ] = readByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 22 ) > 0;
			ocud.tpsOn[ i ] = read2ByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 23 ) / 100.0;
			ocud.tpsOff[ i ] = read2ByteVal( baseOffset + ADV_BOOST_LIMIT_OFFSET + 25 ) / 100.0;

			// fuel cut data is addressed relative to 0x186
			final int FUEL_CUT_OFFSET = 0x0186;

			// gears limit on
			for ( int g = 0; g < Defs.GEAR_COUNT; g++ ) {
				// Any nonzero byte counts as enabled, while storeData writes 1.
				ocud.gearEnabled[ i ][ g ] = readByteVal( baseOffset + FUEL_CUT_OFFSET + 28 + g ) > 0;
			}
			// time base ramp gear clutch enable/disable
			ocud.timeRampGearReset[ i ] = readByteVal( baseOffset + FUEL_CUT_OFFSET + 36 ) > 0;

			// fuel cut limit
			ocud.limitEnabled[ i ] = readByteVal( baseOffset + FUEL_CUT_OFFSET + 21 );
			ocud.limitSingle[ i ] = read2ByteVal( baseOffset + FUEL_CUT_OFFSET + 22 );
			ocud.limitSeconds[ i ] = read2ByteVal( baseOffset + FUEL_CUT_OFFSET + 24 );
			ocud.limitMinutes[ i ] = read2ByteVal( baseOffset + FUEL_CUT_OFFSET + 26 );

		}
	}

	/**
	 * 0xFF is treated as 0 and also zeroed in byteMap, so a stored 255 never reads back and
	 * reading changes the image.
	 */
	private int readByteVal( int offset ) {
		int cellValue = byteMap[ offset ] & 0xFF;
		if ( cellValue == 0xFF ) {
			cellValue = 0;
			byteMap[ offset ] = 0;
		}
		return cellValue;
	}

	private void writeByteVal( int offset, int val ) {
		// Only the low 8 bits are kept: 300 is stored as 44.
		byteMap[ offset ] = (byte)val;
	}

	private int read2ByteVal( int offset ) {
		loByte = byteMap[ offset ];
		hiByte = byteMap[ offset + 1 ];
		// With 0x88 at offset and 0x13 at offset + 1, this gives 0x1388 = 5000.
		int cellValue = ( ( hiByte << 8 ) & 0xFF00 ) | ( loByte & 0xFF );
		// 0xFFFF reads as 0 and is zeroed in byteMap, so 65535 does not round-trip.
		if ( cellValue == 0xFFFF ) {
			cellValue = 0;
			byteMap[ offset ] = 0;
			byteMap[ offset + 1 ] = 0;
		}
		return cellValue;
	}

	private void write2ByteVal( int offset, int val ) {
		// The low byte of val lands at offset and the high byte at offset + 1.
		// 5000 is stored as 0x88, 0x13, and bits above 16 are dropped.
		hiByte = (short)( ( val >> 8 ) & 0xFF );
		loByte = (short)( val & 0xFF );
		// little endian
		byteMap[ offset ] = (byte)loByte;
		byteMap[ offset + 1 ] = (byte)hiByte;
	}

}
