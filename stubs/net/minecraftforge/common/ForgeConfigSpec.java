// Stand-in for Forge 47 (see README).
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

// The values' specs by path; the values themselves live in a TOML file read and written by night-config
public class ForgeConfigSpec {
    private final Config spec = Config.inMemoryUniversal();
    private final List<List<String>> paths = new ArrayList<>();
    private CommentedFileConfig file;

    public UnmodifiableConfig getSpec() {
        return spec;
    }

    // Puts back the default, with its comment, of every entry that is missing or invalid, then saves
    public void load(Path path) throws IOException {
        Files.createDirectories(path.getParent());
        file = CommentedFileConfig.builder(path).sync().preserveInsertionOrder().build();
        file.load();
        for (List<String> valuePath : paths) {
            ValueSpec valueSpec = spec.get(valuePath);
            if (!valueSpec.test(file.get(valuePath))) file.set(valuePath, valueSpec.defaultValue);
            file.setComment(valuePath, valueSpec.comment);
        }
        file.save();
    }

    public static class ValueSpec {
        private final String comment;
        private final Object defaultValue;
        private final Class<?> type;
        private final double min;
        private final double max;

        private ValueSpec(String comment, Object defaultValue, double min, double max) {
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.type = defaultValue.getClass();
            this.min = min;
            this.max = max;
        }

        // True when the value is of the type and, for a number, in the range
        public boolean test(Object value) {
            return type.isInstance(value)
                    && (!(value instanceof Number number) || number.doubleValue() >= min && number.doubleValue() <= max);
        }
    }

    public static class ConfigValue<T> {
        private final ForgeConfigSpec spec;
        private final List<String> path;

        private ConfigValue(ForgeConfigSpec spec, List<String> path) {
            this.spec = spec;
            this.path = path;
        }

        public List<String> getPath() {
            return path;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            return spec.file == null ? (T) spec.spec.<ValueSpec>get(path).defaultValue : spec.file.get(path);
        }

        /**
         * Saves the file on every set, where Forge's set changes the value in memory until save is
         * called.
         */
        public void set(T value) {
            spec.file.set(path, value);
            spec.file.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        private BooleanValue(ForgeConfigSpec spec, List<String> path) {
            super(spec, path);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private IntValue(ForgeConfigSpec spec, List<String> path) {
            super(spec, path);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private DoubleValue(ForgeConfigSpec spec, List<String> path) {
            super(spec, path);
        }
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> section = new ArrayList<>();
        private String comment;

        /**
         * A pending comment is not given to the section: it stays and goes to the next value
         * defined, where Forge writes it on the section.
         */
        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return new BooleanValue(spec, add(name, new ValueSpec(comment, defaultValue, 0, 0)));
        }

        /**
         * The range is not added to the comment written to the file, as Forge adds it.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return new IntValue(spec, add(name, new ValueSpec(comment, defaultValue, min, max)));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return new DoubleValue(spec, add(name, new ValueSpec(comment, defaultValue, min, max)));
        }

        private List<String> add(String name, ValueSpec valueSpec) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            spec.spec.set(path, valueSpec);
            spec.paths.add(path);
            comment = null;
            return path;
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }
}
