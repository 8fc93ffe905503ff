/*
 * Static lookup of string and colour settings from brateRel.properties in the lib folder under the
 * braterel.home system property, or under java.home when that property is unset. The file is read
 * once, when the class is initialised. A missing or unreadable file leaves the Properties empty,
 * so every lookup returns its default.
 */
package brateRel;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import netrexx.lang.Rexx;

public class SettingRepository extends Repository
{
  // Loaded once when the class is initialized
  protected static Properties prop = load_default_properties();

  public static Properties load_default_properties()
  {
    Rexx  home = new Rexx(System.getProperty("braterel.home", System.getProperty("java.home")));
    Properties  p = new Properties();
    try
    {
      // Trailing file separators are stripped from home before "lib" is appended, so
      // "/opt/braterel/" gives "/opt/braterel/lib/brateRel.properties".
      FileInputStream in = new FileInputStream(new File(home.strip(new Rexx('t'), new Rexx(System.getProperty("file.separator"))).OpCc( null, new Rexx(System.getProperty("file.separator"))).OpCc( null, new Rexx("lib")).OpCc( null, new Rexx(System.getProperty("file.separator"))).OpCc( null, new Rexx("brateRel.properties")).toString()));
      try { p.load(in); } finally { in.close(); }

      return p;
    }
    catch(java.io.FileNotFoundException e)
    {}
    catch(java.io.IOException e)
    {}

    return p;
  }

  public static Rexx getProperty(Rexx key, Rexx defaultValue)
  {
    return new Rexx(prop.getProperty(key.toString(), defaultValue.toString()));
  }

  /**
   * The stored value is parsed as a decimal RGB integer, for example "16711680" gives red; a
   * non-numeric value throws NumberFormatException.
   */
  public static Color getProperty(Rexx key, Color defaultValue)
  {
    String value = prop.getProperty(key.toString());
    if (value == null)
      return defaultValue;
    return new Color(new Integer(value).intValue());
  }

  /**
   * Private constructor, so the class is used only through its static methods.
   */
  private SettingRepository()
  {}
}
