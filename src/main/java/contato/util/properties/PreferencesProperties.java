/*
 * Reads and writes string settings in local.properties under the working directory given by
 * user.dir; the chooser utilities keep the last folder here.
 */
package contato.util.properties;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PreferencesProperties {

    private String LAST_DIR = "last.dir.export.nfe";
    
    private PreferencesProperties() {
    }

    /**
     * Returns a new object on each call; nothing is cached, so every read and write goes to the
     * file.
     */
    public static PreferencesProperties getInstance() {
        return new PreferencesProperties();
    }

    public void addProperties(String key, String value) {
        try {
            String sysPath = System.getProperty("user.dir");
            // The stream truncates the file and a new Properties holding only this key is written,
            // so afterwards the file holds just this entry.
            try (FileOutputStream output = new FileOutputStream(sysPath + "/local.properties")) {
                Properties props = new Properties();
                props.setProperty(key, value);
                props.store(output, "teste");
                output.flush();
            }
        } catch (IOException io) {
            io.printStackTrace();
        }
    }

    public String returnProperties(String name) {
        try {
            Properties props = new Properties();
            String sysPath = System.getProperty("user.dir");
            try (FileInputStream input = new FileInputStream(sysPath + "/local.properties")) {
                props.load(input);
            }
            return props.getProperty(name);
        } catch (Exception ex) {
            return null;
        }
    }

    public void setLastDir(String absolutePath) {
        addProperties(LAST_DIR, String.valueOf(absolutePath));
    }

    public String getLastDir(){
        return returnProperties(LAST_DIR);
    }
}
