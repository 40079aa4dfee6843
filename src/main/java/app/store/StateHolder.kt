package app.store

/** What RouteFactory's default case makes for the shell to remember; the first commit reads no member of it. */
class StateHolder
