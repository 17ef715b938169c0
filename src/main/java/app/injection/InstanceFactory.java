/*
 * Wraps an object that already exists so it can be passed wherever a Factory or LazyValue is
 * expected. get returns that same instance on every call, whatever the kind. The of method rejects
 * null and builds the wrapper with kind 0.
 */
package app.injection;

import lazy.LazyValue;

/**
 * A {@link Factory} implementation that always returns the same, already created instance.
 */
public final class InstanceFactory implements Factory, LazyValue {

  private static final int TYPE_FACTORY = 0;

  public final Object instance;
  public final int kind;

  public InstanceFactory(final int kind, final Object instance) {
    this.kind = kind;
    this.instance = instance;
  }

  public static InstanceFactory of(final Object instance) {
    if (instance == null) {
      throw new NullPointerException("instance cannot be null");
    }
    return new InstanceFactory(TYPE_FACTORY, instance);
  }

  @Override
  public Object get() {
    switch (kind) {
      case TYPE_FACTORY:
        return instance;
      default:
        return instance;
    }
  }
}
