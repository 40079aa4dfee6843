// Adapters: `y3.a_2`, `y3.c_2`, `y3.e_2` are Kotlin's function types Function0, Function1 and Function2.
package y3

interface a_2 : () -> Any?

interface c_2 : (Any?) -> Any?

interface e_2 : (Any?, Any?) -> Any?
