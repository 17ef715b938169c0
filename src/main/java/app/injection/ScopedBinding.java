package app.injection;

import inject.Provider;

/** Provider type returned by {@link ScopedProvider#scoped}. */
public interface ScopedBinding extends Provider {}
