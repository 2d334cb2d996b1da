/*
 * Keeps one static MySQL connection and uses it to load and save the controller's settings,
 * antenna names and tuner values, copying what it reads straight into the static fields of Main
 * and the widgets of Main_JFrame. connect() has to run first, because every other method takes its
 * connection from dbConnection. Settings are key/value rows in the settings table: the lookup
 * methods read one row and update a button or combo box, several of them writing a default row
 * when none exists, and every change method overwrites its row with REPLACE. Antenna names live in
 * the antenna table and tuner l, c, k values in the atu table, keyed by antenna index and
 * frequency. All methods share the static con, stmt, rs and rsvalue fields, and each call replaces
 * them.
 */
package elsaria;

import java.awt.Color;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.UIManager;

public class MySqlDb {
  public static final String databaseUrl = "jdbc:mysql://localhost/dpcontroller";
  public static final String user = "dpcontroller";
  public static final String password = "DB_PASSWORD_PLACEHOLDER";
  
  public MySqlDb() {}
  
  /**
   * Set only by connect(); until then it is null, and each method below dereferences it.
   */
  public static Connection dbConnection = null;
  
  public static Connection getDbConnection() {
    return dbConnection;
  }
  public static Connection dbTimezone = null;
  public static Connection getDbTimezone() {
    return dbTimezone;
  }
  /**
   * Tuner values shared across the program: getAtu fills them from the atu table, putAtu stores
   * them back, and PutAtu sends each as a single byte.
   */
  public static int l = 0;
  public static int c = 0;
  public static int k = 0;
  
  public static void connect() throws SQLException {
    // The query string pins the session time zone to UTC and turns SSL off; options follow the '?'
    // joined by '&'.
    dbConnection = 
    DriverManager.getConnection(
        databaseUrl + "?useUnicode=true&"
            + "useJDBCCompliantTimezoneShift=true&useLegacyDatetimeCode=false&"+
        "serverTimezone=UTC"+
        "&useSSL=false", 
        user, 
        password);
  }
  
  
  static Connection con = null;
  static Statement stmt = null;
  static ResultSet rs = null;
  /**
   * Holds the return of the last execute(), which by JDBC is false when the statement yields an
   * update count, as REPLACE does.
   */
  static boolean rsex = false;
  /**
   * Keeps the last value read by any settings lookup, whichever method read it.
   */
  static String rsvalue = "";
  static int columns = 0;
  
  /**
   * key is pasted into the SQL as it stands, so it must carry its own quotes: "'tuner.installed'"
   * yields WHERE `key` = 'tuner.installed'. "true" selects tuner combo entry 0 and "false" entry
   * 1; any other value, or no row at all, leaves Main.istunerinstalled and the box as they were,
   * and unlike the other lookups no default row is written.
   */
  public static void isAtuInstalled(String key) throws SQLException
  {
    con = MySqlDb.getDbConnection();
    // A failed createStatement is only printed; the method carries on with whatever stmt held from
    // the previous call.
    try {
        stmt = con.createStatement();
    } catch (SQLException e) {
      e.printStackTrace();
    }
      String tunerSQL = "SELECT value FROM settings WHERE `key` = " + key;
      try {
        rs = stmt.executeQuery(tunerSQL);
      } catch (SQLException e) {
        e.printStackTrace();
        // A failed query returns without touching Main or the UI.
        return;
      }
    // If several rows match, each one is applied in turn and the last one wins.
    while (rs.next()) {
      rsvalue = rs.getString(1);
      switch(rs.getString(1)){
      case "true": Main.istunerinstalled = true;
                    Main_JFrame.comboBox_tuner.setSelectedIndex(0); break;
      case "false": Main.istunerinstalled = false;
                    Main_JFrame.comboBox_tuner.setSelectedIndex(1); break;
      } 
    }
  }

  /**
   * The value must be a complete SQL literal such as "'true'". REPLACE deletes any row clashing on
   * a primary or unique key, then inserts, so repeated calls keep one row.
   */
  public static void changeAtuInstalled(String value) throws SQLException
  {
    con = MySqlDb.getDbConnection();
      try {
          stmt = con.createStatement();
      } catch (SQLException e) {
        e.printStackTrace();
      }
      String tunerSQL = "REPLACE INTO settings (`key`, value) "
          + "VALUES ('tuner.installed', " + value + ");";
      rsex = stmt.execute(tunerSQL);
  }

  /**
   * Same lookup pattern as isAtuInstalled, driving the 1 KW / 2 KW button: "true" sets Main.kw2,
   * greys the button and labels it "2 KW"; "false" restores the look-and-feel default background
   * and the "1 KW" label.
   */
  public static void isKw2Pressed(String key) throws SQLException
  {
    boolean kw2present = false;
    con = MySqlDb.getDbConnection();
        try {
            stmt = con.createStatement();
        } catch (SQLException e) {
          e.printStackTrace();
        }
        String isKw2PressedSQL = "SELECT value FROM settings WHERE `key` = " + key + ";";
        try {
          rs = stmt.executeQuery(isKw2PressedSQL);
        } catch (SQLException e) {
          e.printStackTrace();
          return;
        }
        while (rs.next()) {
          rsvalue = rs.getString(1);
          kw2present = true;
          switch(rs.getString(1)){
          case "true": Main.kw2 = true;
                               Main_JFrame.btn1_2kw.setBackground(Color.LIGHT_GRAY);
                               Main_JFrame.btn1_2kw.setText("2 KW"); break;
          case "false": Main.kw2 = false;
                                Main_JFrame.btn1_2kw.setBackground(UIManager.getColor("Button.background"));
                                Main_JFrame.btn1_2kw.setText("1 KW"); break;
          }
        }
        // No row found: Main.kw2 is forced false and a 'false' row is stored under the fixed key
        // 'kw2.pressed', whatever key was queried, so the next call finds it; the button itself is
        // not repainted on this path.
        if (kw2present == false) {
          Main.kw2 = false;
          con = MySqlDb.getDbConnection();
              try {
                  stmt = con.createStatement();
              } catch (SQLException e) {
                e.printStackTrace();
              }
              String kw2InsertSQL = "INSERT INTO settings (`key`, value) "
                  + "VALUES ('kw2.pressed', 'false');";
              try {
                stmt.executeUpdate(kw2InsertSQL);
              } catch (SQLException e) {
                e.printStackTrace();
              }
        }
  }

  /**
   * value is spliced in as an SQL literal, so callers pass quoted text such as "'true'"; REPLACE
   * keeps a single 'kw2.pressed' row.
   */
  public static void changeKw2Pressed(String value) throws SQLException
  {
    con = MySqlDb.getDbConnection();
        try {
            stmt = con.createStatement();
        } catch (SQLException e) {
          e.printStackTrace();
        }
        String kw2ReplaceSQL = "REPLACE INTO settings (`key`, value) "
            + "VALUES ('kw2.pressed', " + value + ");";
        rsex = stmt.execute(kw2ReplaceSQL);
  }

  /**
   * Mirrors isKw2Pressed for the lin/log button and Main.lin; a missing row leaves Main.lin false
   * and gets a 'false' row under the fixed key 'lin.pressed'.
   */
  public static void isLinPressed(String key) throws SQLException
  {
    con = MySqlDb.getDbConnection();
    boolean linpresent = false;
        try {
            stmt = con.createStatement();
        } catch (SQLException e) {
          e.printStackTrace();
        }
        String isLinPressedSQL = "SELECT value FROM settings WHERE `key` = " + key + ";";
        try {
          rs = stmt.executeQuery(isLinPressedSQL);
        } catch (SQLException e) {
          e.printStackTrace();
          return;
        }
        while (rs.next()) {
          rsvalue = rs.getString(1);
          linpresent = true;
          switch(rs.getString(1)){
          case "true": Main.lin = true;
                               Main_JFrame.btnlog_lin.setBackground(Color.LIGHT_GRAY);
                               Main_JFrame.btnlog_lin.setText("lin"); break;
          case "false": Main.lin = false;
                                Main_JFrame.btnlog_lin.setBackground(UIManager.getColor("Button.background"));
                                Main_JFrame.btnlog_lin.setText("log"); break;
          }
        }
        if (linpresent == false) {
          Main.lin = false;
          con = MySqlDb.getDbConnection();
              try {
                  stmt = con.createStatement();
              } catch (SQLException e) {
                e.printStackTrace();
              }
              String linInsertSQL = "INSERT INTO settings (`key`, value) "
                  + "VALUES ('lin.pressed', 'false');";
              try {
                stmt.executeUpdate(linInsertSQL);
              } catch (SQLException e) {
                e.printStackTrace();
              }
        }
  }


  /**
   * Same contract as changeKw2Pressed, for the 'lin.pressed' row.
   */
  public static void changeLinPressed(String value) throws SQLException
  {
    con = MySqlDb.getDbConnection();
        try {
            stmt = con.createStatement();
        } catch (SQLException e) {
          e.printStackTrace();
        }
        String linReplaceSQL = "REPLACE INTO settings (`key`, value) "
            + "VALUES ('lin.pressed', " + value + ");";
        rsex = stmt.execute(linReplaceSQL);
  }


  /**
   * Mirrors isKw2Pressed for the Sens 1 / Sens 2 button and Main.sense2; a missing row gets a
   * 'false' row under the fixed key 'sen.pressed'.
   */
  public static void isSenPressed(String key) throws SQLException
  {
    con = MySqlDb.getDbConnection();
    boolean senpresent = false;
        try {
            stmt = con.createStatement();
        } catch (SQLException e) {
          e.printStackTrace();
        }
        String isSenPressedSQL = "SELECT value FROM settings WHERE `key` = " + key + ";";
        try {
          rs = stmt.executeQuery(isSenPressedSQL);
        } catch (SQLException e) {
          e.printStackTrace();
          return;
        }
        while (rs.next()) {
          rsvalue = rs.getString(1);
          senpresent = true;
          switch(rs.getString(1)){
          case "true": Main.sense2 = true;
                               Main_JFrame.btnsensors.setBackground(Color.LIGHT_GRAY);
                               Main_JFrame.btnsensors.setText("Sens 2"); break;
          case "false": Main.sense2 = false;
                                Main_JFrame.btnsensors.setBackground(UIManager.getColor("Button.background"));
                                Main_JFrame.btnsensors.setText("Sens 1"); break;
          }
        }
        if (senpresent == false) {
          Main.sense2 = false;
          con = MySqlDb.getDbConnection();
              try {
                  stmt = con.createStatement();
              } catch (SQLException e) {
                e.printStackTrace();
              }
              String senInsertSQL = "INSERT INTO settings (`key`, value) "
                  + "VALUES ('sen.pressed', 'false');";
              try {
                stmt.executeUpdate(senInsertSQL);
              } catch (SQLException e) {
                e.printStackTrace();
              }
        }
  }


  /**
   * Same contract as changeKw2Pressed, for the 'sen.pressed' row.
   */
  public static void changeSenPressed(String value) throws SQLException
  {
    con = MySqlDb.getDbConnection();
        try {
            stmt = con.createStatement();
        } catch (SQLException e) {
          e.printStackTrace();
        }
        String senReplaceSQL = "REPLACE INTO settings (`key`, value) "
            + "VALUES ('sen.pressed', " + value + ");";
        rsex = stmt.execute(senReplaceSQL);
  }


  /**
   * A stored "0" to "3" selects that antenna combo entry; any other value leaves the selection
   * alone. The combo must already hold that many items, since JComboBox.setSelectedIndex throws
   * IllegalArgumentException for an index at or past its size.
   */
  public static void getIdxAntenna(String key) throws SQLException
  {
    con = MySqlDb.getDbConnection();
    boolean idxpresent = false;
        try {
            stmt = con.createStatement();
        } catch (SQLException e) {
          e.printStackTrace();
        }
        String getIdxAntennaSQL = "SELECT value FROM settings WHERE `key` = " + key + ";";
        try {
          rs = stmt.executeQuery(getIdxAntennaSQL);
        } catch (SQLException e) {
          e.printStackTrace();
          return;
        }
        while (rs.next()) {
          rsvalue = rs.getString(1);
          idxpresent = true;
          switch(rs.getString(1)){
          case "0": Main_JFrame.comboBox_antenna.setSelectedIndex(0);break;
          case "1": Main_JFrame.comboBox_antenna.setSelectedIndex(1); break;
          case "2": Main_JFrame.comboBox_antenna.setSelectedIndex(2); break;
          case "3": Main_JFrame.comboBox_antenna.setSelectedIndex(3); break;
          }
        }
        // First run: stores idx.antenna = '0' and seeds the antenna table with ids 0 to 3, each
        // named by a single space, so getAntennas has four rows to load. Both inserts reuse one
        // statement, and a failure in the first does not stop the second.
        if (idxpresent == false) {
          con = MySqlDb.getDbConnection();
              try {
                  stmt = con.createStatement();
              } catch (SQLException e) {
                e.printStackTrace();
              }
              String idxInsertSQL = "INSERT INTO settings (`key`, value) "
                  + "VALUES ('idx.antenna', '0');";
              try {
                stmt.executeUpdate(idxInsertSQL);
              } catch (SQLException e) {
                e.printStackTrace();
              }
              String antInsertSQL = "INSERT INTO antenna VALUES (0,' ')," 
                  + "(1,' ')," 
                  + "(2,' ')," 
                  + "(3,' ');";
              try {
                stmt.executeUpdate(antInsertSQL);
              } catch (SQLException e) {
                  e.printStackTrace();
              }
        }
  }


  /**
   * value goes into the SQL unquoted by this method, so "2" stores a number and "'2'" a string;
   * either later matches the "2" case in getIdxAntenna when read back as text.
   */
  public static void changeIdxAntenna(String value) throws SQLException
  {
    con = MySqlDb.getDbConnection();
        try {
            stmt = con.createStatement();
        } catch (SQLException e) {
          e.printStackTrace();
        }
        String idxReplaceSQL = "REPLACE INTO settings (`key`, value) "
            + "VALUES ('idx.antenna', " + value + ");";
        rsex = stmt.execute(idxReplaceSQL);
  }


  /**
   * Looks up the antenna remembered for a band under a key built from its number, so band 40 reads
   * 'ant40m'. A stored "0" to "3" selects that antenna in the combo box.
   */
  public static void getBandAnt(short band, String selAnt) throws SQLException
  {
    String getBandAntSQL = "";
    String Band = String.valueOf(band);
    boolean getBandAntpresent = false;
    con = MySqlDb.getDbConnection();
        try {
          stmt = con.createStatement();
        } catch (SQLException e) {

          e.printStackTrace();
        }
          getBandAntSQL = "SELECT value From settings WHERE `key` = 'ant" + Band +  "m';";
          stmt.execute(getBandAntSQL);
        // execute() leaves the rows on stmt. Fetching them in try-with-resources closes this local
        // result set, which hides the static rs, when the block ends.
        try (ResultSet rs = stmt.getResultSet();) {
          while (rs.next()) {
            rsvalue = rs.getString(1);
            getBandAntpresent = true;
            switch(rsvalue){
            case "0": Main_JFrame.comboBox_antenna.setSelectedIndex(0);break;
            case "1": Main_JFrame.comboBox_antenna.setSelectedIndex(1); break;
            case "2": Main_JFrame.comboBox_antenna.setSelectedIndex(2); break;
            case "3": Main_JFrame.comboBox_antenna.setSelectedIndex(3); break;
            }
          }
          // Missing entry: only the eleven listed band values get a default, which is selAnt
          // stored as given; band 20 with selAnt "1" inserts ('ant20m', 1). Any other band falls
          // out of the switch and nothing is written.
          if (getBandAntpresent == false) {
            con = MySqlDb.getDbConnection();
            try {
              stmt = con.createStatement();
            } catch (SQLException e) {
              e.printStackTrace();
            }
            switch (band) {
            case 160: 
            case 80: 
            case 60: 
            case 40: 
            case 30: 
            case 20: 
            case 17: 
            case 15: 
            case 12: 
            case 10: 
            case 6: 
              String idxInsertSQL = "INSERT INTO settings (`key`, value) "
                  + "VALUES ('ant" + Band + "m'," + selAnt + ");";
              try {
                stmt.executeUpdate(idxInsertSQL);
              } catch (SQLException e) {
                e.printStackTrace(); break;
              }
              break;
            }
          }
        }
  }


  /**
   * Unlike getBandAnt, this writes for any band number, so band 2 would create or overwrite
   * 'ant2m'.
   */
  public static void changeBandAnt(short band, String selAnt) throws SQLException
  {
    String Band = String.valueOf(band);
    con = MySqlDb.getDbConnection();
        try {
          stmt = con.createStatement();
        } catch (SQLException e) {

          e.printStackTrace();
        }
      String idxReplaceSQL = "REPLACE INTO settings (`key`, value) "
          + "VALUES ('ant" + Band + "m'," + selAnt + ");";
      rsex = stmt.execute(idxReplaceSQL);
  }



  /**
   * Fills the four name fields, Main.ant123 and the antenna combo from the antenna table, in the
   * order the server returns the rows. i counts rows from 1, and rows past the fourth match no
   * case and are skipped. Clearing the box first stops repeated calls from stacking duplicates,
   * and a name's position in the box is the index that getAtu, putAtu and the settings use as
   * antenna number.
   */
  public static void getAntennas() throws SQLException{
    String getAntSQL = "SELECT name FROM antenna;";
    con = MySqlDb.getDbConnection();
    try {
      stmt = con.createStatement();

      rs = stmt.executeQuery(getAntSQL);
      int i = 1;
      Main_JFrame.comboBox_antenna.removeAllItems();
      while (rs.next()) {
        switch (i) {
          case 1: Main_JFrame.formTextField_antenna1.setText(rs.getString("name"));
                       Main.ant123[0] = rs.getString("name");
                       Main_JFrame.comboBox_antenna.addItem(rs.getString("name"));break;
          case 2: Main_JFrame.formTextField_antenna2.setText(rs.getString("name"));
                       Main.ant123[1] = rs.getString("name");
                       Main_JFrame.comboBox_antenna.addItem(rs.getString("name"));break;
          case 3: Main_JFrame.formTextField_antenna3.setText(rs.getString("name"));
                       Main.ant123[2] = rs.getString("name");
                       Main_JFrame.comboBox_antenna.addItem(rs.getString("name"));break;
          case 4: Main_JFrame.formTextField_antenna4.setText(rs.getString("name"));
                       Main.ant123[3] = rs.getString("name");
                       Main_JFrame.comboBox_antenna.addItem(rs.getString("name"));break;
        }
        i++;
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }



  /**
   * Writes the four text fields as antenna rows 0 to 3, then copies them into Main.ant123 and
   * rebuilds the combo box, so the in-memory list matches what was stored. If the statement
   * throws, the catch skips the copy and the UI keeps its old list.
   */
  public static void putAntennas() throws SQLException{
    // antenna names come from user input, so they are bound as parameters
    String antennaSQL = "REPLACE INTO antenna VALUES (0,?)," 
        + "(1,?)," 
        + "(2,?)," 
        + "(3,?)";
    con = MySqlDb.getDbConnection();
    try {
      PreparedStatement antennaStmt = con.prepareStatement(antennaSQL);
      stmt = antennaStmt;
      antennaStmt.setString(1, Main_JFrame.formTextField_antenna1.getText());
      antennaStmt.setString(2, Main_JFrame.formTextField_antenna2.getText());
      antennaStmt.setString(3, Main_JFrame.formTextField_antenna3.getText());
      antennaStmt.setString(4, Main_JFrame.formTextField_antenna4.getText());
      rsex = antennaStmt.execute();
      Main.ant123[0] = Main_JFrame.formTextField_antenna1.getText();
      Main.ant123[1] = Main_JFrame.formTextField_antenna2.getText();
      Main.ant123[2] = Main_JFrame.formTextField_antenna3.getText();
      Main.ant123[3] = Main_JFrame.formTextField_antenna4.getText();
      // Rebuilding from ant123 keeps combo positions 0 to 3 aligned with antenna ids 0 to 3.
      Main_JFrame.comboBox_antenna.removeAllItems();
      for (String ant: Main.ant123) {
        Main_JFrame.comboBox_antenna.addItem(ant);
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }





  /**
   * The argument's incoming value is ignored; the result always equals the new Main.isatuready and
   * is true only when a row exists for the selected antenna index and the frequency in
   * Main.atu_qrg. Entry 2 at atu_qrg 7050 queries antenna_id = 2 AND frequency = 7050 and, on a
   * hit, copies that row's l, c, k into the static fields; with nothing selected the index sent is
   * -1.
   */
  public static boolean getAtu(boolean atuready)
  {
    con = MySqlDb.getDbConnection();
        try {
            stmt = con.createStatement();
        } catch (SQLException e1) {
          e1.printStackTrace();
        }

          String tunerSQL = "SELECT l, c, k FROM atu WHERE antenna_id = " + Main_JFrame.comboBox_antenna.getSelectedIndex()
              + " AND frequency = " + Main.atu_qrg + ";";

          try {
            rs = stmt.executeQuery(tunerSQL);
          } catch (SQLException e2) {
            Main.isatuready = false;
            atuready = false;
            e2.printStackTrace();
            return atuready;
          }
        try {
          // Only the first matching row is read; l, c and k keep their old values on a miss.
          if (rs.next()) {
            l = rs.getInt(1);
            c = rs.getInt(2);
            k = rs.getInt(3);
            Main.isatuready = true;
            atuready = true;
          } else {
            Main.isatuready = false;
            atuready = false;
          }
        } catch (SQLException e) {
          Main.isatuready = false;
          atuready = false;
          e.printStackTrace();
        }
        return atuready;
  }


  /**
   * Stores the current static l, c, k for the selected antenna index and Main.atu_qrg, so those
   * fields must be set before the call. atuready true uses REPLACE, which overwrites a clashing
   * row; false uses a plain INSERT. The flag comes back unchanged; SQL errors from the write are
   * printed, while a failing createStatement is thrown to the caller.
   */
  public static boolean putAtu(boolean atuready) throws SQLException
  {
      String tunerSQL = "";
    con = MySqlDb.getDbConnection();
    stmt = con.createStatement();
      try {

        if (atuready == true) {
          tunerSQL = "REPLACE INTO atu (antenna_id, frequency, l, c, k) "
              + "Values (" + Main_JFrame.comboBox_antenna.getSelectedIndex() + ","
              + Main.atu_qrg + "," + l + "," + c + "," + k + ");";
          rsex = stmt.execute(tunerSQL);
        } else {
          tunerSQL = "INSERT INTO atu (antenna_id, frequency, l, c, k) "
              + "Values (" + Main_JFrame.comboBox_antenna.getSelectedIndex() + "," 
              + Main.atu_qrg + "," + l + "," + c + "," + k+ ");";
          stmt.executeUpdate(tunerSQL);
        }
      } catch (SQLException e) {
          e.printStackTrace();
      }
      return atuready;
  }


  /**
   * Deletes every stored tuner row for antenna id, clears Main.istunerused, calls Atu.set(), then
   * pauses 100 ms and returns id unchanged. The DELETE sits outside any try, so its SQLException
   * reaches the caller before the flag and Atu.set() run.
   */
  public static int resetAtu(int id) throws SQLException
  {
    con = MySqlDb.getDbConnection();
          try {
              stmt = con.createStatement();
          } catch (SQLException e1) {
            e1.printStackTrace();
          }
          String tunerSQL = "DELETE FROM atu WHERE antenna_id = " + id + ";";
          stmt.executeUpdate(tunerSQL);
          Main.istunerused = false;
          Atu.set();
          try {
            // An interrupt during the pause is only printed; the method still returns id.
            Thread.sleep(100L);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          return id;
  }

}
