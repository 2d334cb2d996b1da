/*
 * Sends MySqlDb's l, c and k to Main.arduinoPort as a 7-byte frame: the four bytes of ":TUN", then
 * one byte each.
 */
package elsaria;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PutAtu {
  
  public PutAtu() {
    ByteBuffer buffer = ByteBuffer.allocate(7);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    buffer.put(":TUN".getBytes());
    // Casting keeps only the low 8 bits, so 300 is sent as 44.
    buffer.put((byte) MySqlDb.l);
    buffer.put((byte) MySqlDb.c);
    buffer.put((byte) MySqlDb.k);
    byte[] settingBytes=buffer.array();
    javax.xml.bind.DatatypeConverter.printHexBinary(settingBytes);
    
    try {
      Main.arduinoPort.writeBytes(settingBytes, settingBytes.length);
    } catch (Exception e1) {
    }

  }
  
}
