// Rewrites the android.support names in one jar to AndroidX (Jetifier's default map), as the
// Android Gradle plugin does for pre-AndroidX libraries. Usage: java -cp JETIFIER_JARS jetify.java IN OUT
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

public class jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        // args[0] is the input jar and args[1] the output. With fewer than two arguments this
        // throws ArrayIndexOutOfBoundsException before any work is done.
        processor.transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
