/*
 * Checks the method table: every long number of 15 to 17 digits in the main sources must resolve
 * and their count must match; an unknown number must be refused; and a lone array passed to args
 * must stay a single argument.
 */
package keystrokes;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

public class MethodTableTest {
    @Test
    public void everyNumberInTheSourcesResolves() throws IOException {
        Set<Long> ids = new HashSet<>();
        // The path is relative, so the test must run with the project root as its working
        // directory.
        try (Stream<Path> files = Files.list(Paths.get("src/main/java/keystrokes"))) {
            for (Path file : files.collect(Collectors.toList())) {
                // Matches 15 to 17 digits at a word boundary followed by L, the form of every
                // table number; files are read as UTF-8.
                Matcher id = Pattern.compile("\\b(\\d{15,17})L").matcher(new String(Files.readAllBytes(file), "UTF-8"));
                while (id.find()) {
                    ids.add(Long.parseLong(id.group(1)));
                }
            }
        }
        // get throws for any number missing from the table, which fails the test.
        for (long id : ids) {
            MethodTable.get(id);
        }
        // The set counts a number used in several places once; adding or removing a distinct
        // number anywhere in the sources means changing 127.
        assertEquals(127, ids.size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnknownNumberIsRefused() {
        MethodTable.get(12345678901234567L);
    }

    @Test
    public void anArrayPassedAloneStaysOneArgument() {
        // An array passed alone stays one element, as invoke needs for a method whose only
        // parameter is an array.
        assertEquals(1, ReflectionHelper.args(new Field[3]).length);
        assertEquals(2, ReflectionHelper.args(Object.class, new Field[3]).length);
    }
}
