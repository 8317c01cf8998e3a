// Stands in for the app's backend (https://api.service.example/), which can't be had here: this
// class finds and reads the stand-in's data file, backend-data.json (goods, coupon codes, coupon
// package, banner, rule text, tab and page links), which lies next to this source file.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

final class BackendData {
    static final String FILE_NAME = "backend-data.json";
    /** The file's place below the project root (stubs/backend is the source root). */
    private static final String PATH_IN_PROJECT = "stubs/backend/stubs/backend/" + FILE_NAME;
    /** Overrides where the file is read from. */
    static final String PROPERTY = "backend.data";

    private BackendData() {
    }

    /**
     * Reads the data file: the path in the system property backend.data if set; else the file
     * beside this class on the classpath; else the file in the project, looked for from the working
     * directory upwards (tests run in app/, the start command in the project root).
     */
    static JsonObject load() {
        String property = System.getProperty(PROPERTY);
        if (property != null && !property.isEmpty()) {
            return read(Paths.get(property));
        }
        InputStream resource = BackendData.class.getResourceAsStream(FILE_NAME);
        if (resource != null) {
            try (Reader reader = new InputStreamReader(resource, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, JsonObject.class);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + FILE_NAME + " from the classpath", e);
            }
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve(PATH_IN_PROJECT);
            if (Files.isRegularFile(candidate)) {
                return read(candidate);
            }
        }
        throw new IllegalStateException(FILE_NAME + " not found: set -D" + PROPERTY + "=<path>");
    }

    private static JsonObject read(Path path) {
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }
}
