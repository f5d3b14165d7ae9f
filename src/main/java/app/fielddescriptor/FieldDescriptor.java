/*
 * Describes a named field with annotations keyed by their annotation type. Builder collects
 * annotations and build freezes a copy of them, while create yields a descriptor with none;
 * equality and hashing combine the name with that map.
 */
package app.fielddescriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
  private final String name;
  private final Map properties;

  public static Builder builder(String name) {
    return new Builder(name);
  }

  public static FieldDescriptor create(String name) {
    return new FieldDescriptor(name, Collections.<Class, Annotation>emptyMap());
  }

  public String getName() {
    return name;
  }

  @SuppressWarnings("unchecked")
  public <A extends Annotation> A getProperty(Class<A> annotationType) {
    // Returns null when no annotation of that type was added; the unchecked cast holds because
    // addProperty keys each annotation by its own annotationType.
    return (A) properties.get(annotationType);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) o;
    // Two descriptors are equal only when their names and annotation maps match; this and hashCode
    // call name directly, so both need a non-null name.
    return name.equals(that.name) && properties.equals(that.properties);
  }

  @Override
  public int hashCode() {
    return name.hashCode() * 31
        + properties.hashCode();
  }

  @Override
  public String toString() {
    return "FieldDescriptor{"
        + "name=" + name
        + ", properties=" + properties.values()
        + "}";
  }

  private FieldDescriptor(String name, Map properties) {
    this.name = name;
    this.properties = properties;
  }

  public static final class Builder {

    private Map properties = null;
    private final String name;

    Builder(String name) {
      this.name = name;
    }

    public FieldDescriptor build() {
      // The copy means later addProperty calls on this builder do not change descriptors already
      // built.
      return new FieldDescriptor(name, properties == null
          ? Collections.emptyMap()
          : Collections.unmodifiableMap(new HashMap(properties)));
    }

    public Builder addProperty(Annotation property) {
      if (properties == null) {
        properties = new HashMap();
      }

      // Adding a second annotation of the same type replaces the first.
      properties.put(property.annotationType(), property);
      return this;
    }

  }
}
