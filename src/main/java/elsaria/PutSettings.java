/*
 * Builds a fixed 33-byte little-endian settings command from the GUI selections and the
 * calibration values held in GetSettings, then writes it to the serial port held by Main. All the
 * work runs in the constructor, so creating an instance builds the command and may send it;
 * hexStringToByteArray turns the CIV address text into raw bytes.
 */
package elsaria;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PutSettings {

	
    public PutSettings() throws InterruptedException {	
		// The fields before the CIV address add up to 32 bytes, so the CIV text must give exactly
		// one byte (two hex digits) to fill the array.
		ByteBuffer buffer = ByteBuffer.allocate(33);
        // With little-endian order, putShort(1) writes the bytes 01 00.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        		
        // header
        buffer.put(":SET".getBytes());
        
        // CAT mode and port (-1 when the combo box is missing)
        short cmId = -1;
        if (Main_JFrame.comboBox_catmodus != null) {
            // The index is sent one-based, so the first entry becomes 1 and -1 still marks a
            // missing box.
            cmId = (short) (Main_JFrame.comboBox_catmodus.getSelectedIndex() + 1);
        }
        buffer.putShort(cmId);
        
		short cpId = -1;
        if (Main_JFrame.comboBox_catport != null) {
            cpId = (short) (Main_JFrame.comboBox_catport.getSelectedIndex() + 1);
        }
        buffer.putShort(cpId);
        
        // Baudrate
        int baudrate = Integer.valueOf((String) Main_JFrame.comboBox_catbaudrate.getSelectedItem());
        buffer.putInt(baudrate);
        
        // CAL parameters
        
        buffer.putFloat(GetSettings.setCalSwrMax);          // SWR MAX POWER
        buffer.putFloat(GetSettings.setCalBiasMax);			// BIAS MAX CURRENT
        buffer.putFloat(GetSettings.setCalCurrentMax);      // DRAIN MAX CURRENT
        buffer.putShort(GetSettings.setCalTempMax);    		// TEMPERATURE MAX
        buffer.putShort(GetSettings.setCalTempFanOn);    		// TEMPERATURE FAN ON
        buffer.putShort(GetSettings.setCalTempFanOff);    	// TEMPERATURE FAN OFF
		
		// PEP DELAY
		short pepdelay = Short.valueOf((String) Main_JFrame.comboBox_pepdelay.getSelectedItem());
		buffer.putShort(pepdelay);

		// CIV Address
		byte [] civadr = hexStringToByteArray(Main_JFrame.formTextField_civ.getText());
		buffer.put(civadr);
		
        byte[] settingBytes = buffer.array();
        
        // Hex dump of the command (Debug, result unused)
        javax.xml.bind.DatatypeConverter.printHexBinary(settingBytes);
                     
        // The command goes to the port only while Main.getsettings is true.
        if (Main.getsettings) {
        	Main.arduinoPort.writeBytes(settingBytes, 33);
        }

    }

    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // Each pair of characters forms one byte: "A4" gives (10<<4)+4 = 164, stored as -92.
            // With an odd length, the last charAt(i+1) runs past the end.
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                                 + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

	private void sleep(int i) {
	}

}
