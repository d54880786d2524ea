package contato.swing.dictionary;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.lucene.analysis.hunspell.Dictionary;
import org.apache.lucene.analysis.hunspell.Hunspell;
import org.apache.lucene.store.ByteBuffersDirectory;
import org.dts.spell.SpellChecker;
import org.dts.spell.dictionary.SpellDictionary;
import org.dts.spell.event.ProgressListener;
import org.dts.spell.swing.JTextComponentSpellChecker;

/**
 * Project-wide spell checker: marks misspelt Brazilian Portuguese words in a text component while
 * it is checked. The hunspell dictionary named by the system property
 * {@value #DICTIONARY_PROPERTY} (path without .dic/.aff, default {@value #DEFAULT_DICTIONARY}) is
 * read once, in the background, when the instance is first asked for, so focus is not held up.
 */
public class JTextCompSpellChecker {

    public static final String DICTIONARY_PROPERTY = "contato.spell.dictionary";
    public static final String DEFAULT_DICTIONARY = "/usr/share/hunspell/pt_BR";

    /**
     * Guarded by the synchronized getInstance.
     */
    private static JTextCompSpellChecker instance;

    private final CompletableFuture<JTextComponentSpellChecker> checker;
    /**
     * Used only on the Swing thread. Insertion order is kept, and adding a component twice keeps
     * one entry.
     */
    private final Set<JTextComponent> waiting = new LinkedHashSet<>();

    private JTextCompSpellChecker() {
        // supplyAsync reads the files on the common pool, off the Swing thread.
        checker = CompletableFuture.supplyAsync(() -> {
            try {
                return new JTextComponentSpellChecker(new SpellChecker(new HunspellDictionary(
                        System.getProperty(DICTIONARY_PROPERTY, DEFAULT_DICTIONARY))));
            } catch (Exception ex) {
                Logger.getLogger(JTextCompSpellChecker.class.getName()).log(Level.SEVERE,
                        "Dicionário ortográfico não carregado", ex);
                // A failed load completes with null: waiting components are dropped, later starts
                // do nothing, and loading is not retried.
                return null;
            }
        });
        // invokeLater brings the start of the waiting components onto the Swing thread. checker is
        // done by then, so startSpellCheck no longer queues.
        checker.thenAccept(sc -> SwingUtilities.invokeLater(() -> {
            for (JTextComponent comp : new ArrayList<>(waiting)) {
                startSpellCheck(comp);
            }
            waiting.clear();
        }));
    }

    public static synchronized JTextCompSpellChecker getInstance() {
        if (instance == null) {
            instance = new JTextCompSpellChecker();
        }
        return instance;
    }

    /**
     * Called on the Swing thread. Before the dictionary is ready the component waits in a list and
     * is started when it is, unless stopped first.
     */
    public void startSpellCheck(JTextComponent comp) {
        // Not done means still loading; done with null means the load failed.
        if (!checker.isDone()) {
            waiting.add(comp);
            return;
        }
        JTextComponentSpellChecker sc = checker.join();
        // The isRealtimeMarkErrors test makes a repeated start do nothing.
        if (sc != null && !sc.isRealtimeMarkErrors(comp)) {
            sc.startRealtimeMarkErrors(comp);
        }
    }

    /**
     * Stops the checking and removes the marks; nothing happens for a component not being checked.
     */
    public void stopSpellCheck(JTextComponent comp) {
        waiting.remove(comp);
        // getNow(null) never blocks. While loading, removing the waiting entry is all there is to
        // stop.
        JTextComponentSpellChecker sc = checker.getNow(null);
        if (sc != null && sc.isRealtimeMarkErrors(comp)) {
            sc.stopRealtimeMarkErrors(comp);
        }
    }

    /**
     * jmyspell dictionary over Lucene's hunspell reader, which understands the current hunspell
     * files (byte-order mark, FLAG UTF-8) that jmyspell's own OpenOffice reader gets wrong. Words
     * added through the error menu are kept in memory only.
     */
    private static class HunspellDictionary implements SpellDictionary {

        private final Hunspell hunspell;
        private final Set<String> added = new HashSet<>();

        HunspellDictionary(String path) throws IOException, java.text.ParseException {
            // Both files stay open until Dictionary has read them, and both are closed even when
            // reading throws.
            try (InputStream aff = Files.newInputStream(Paths.get(path + ".aff"));
                    InputStream dic = Files.newInputStream(Paths.get(path + ".dic"))) {
                // ByteBuffersDirectory keeps Lucene's temporary files in memory, under the prefix
                // "spell".
                hunspell = new Hunspell(new Dictionary(new ByteBuffersDirectory(), "spell", aff, dic));
            }
        }

        /**
         * Synchronized with isCorrect and getSuggestions, so added and hunspell are used by one
         * thread at a time.
         */
        @Override
        public synchronized void addWord(String word) {
            added.add(word);
        }

        @Override
        public synchronized boolean isCorrect(String word) {
            // Added words match exactly, case included, before hunspell is asked.
            return added.contains(word) || hunspell.spell(word);
        }

        @Override
        public synchronized List<String> getSuggestions(String word) {
            return hunspell.suggest(word);
        }

        @Override
        public List<String> getSuggestions(String word, int max) {
            List<String> all = getSuggestions(word);
            // Capped at max: max 5 with 8 suggestions gives the first 5; fewer than max are all
            // returned.
            return all.subList(0, Math.min(max, all.size()));
        }

        @Override
        public Locale getLocale() {
            return new Locale("pt", "BR");
        }

        @Override
        public boolean isLoad() {
            // Reading happens in the constructor, so an instance is always loaded and load has
            // nothing to do.
            return true;
        }

        @Override
        public void load() {
        }

        @Override
        public void addProgressListener(ProgressListener listener) {
        }

        @Override
        public void removeProgressListener(ProgressListener listener) {
        }
    }
}
