package app.store

/** What RouteFactory's default case makes for the shell to remember; nothing reads a member of it. */
class StateHolder
