import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Build step (run by pom.xml with java's source-file mode): rewrites the old support-library and
 * android.arch references in the given AARs to androidx, writing each to "<name>.jetified".
 */
public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> files = new HashSet<>();
        for (String path : args) {
            files.add(new FileMapping(new File(path), new File(path + ".jetified")));
        }
        // Uses Jetifier's bundled default mapping rather than a project config; each listed AAR is
        // rewritten into its own ".jetified" file beside the input.
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, false, false, false, null).transform2(files, true, false);
    }
}
