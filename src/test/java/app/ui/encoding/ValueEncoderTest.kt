package app.ui.encoding

import android.content.Context
import android.os.Looper
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.pager.*
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.ResolvedTextDirection.Ltr
import androidx.compose.ui.text.style.ResolvedTextDirection.Rtl
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import androidx.navigation.*
import androidx.test.core.app.ApplicationProvider
import api.ApiClient
import client.ClientSettings
import composable.ComposableLambda
import connection.ListenerBridge
import form.FormField
import foundation.Insets
import geometry.Offset
import geometry.Rect
import kotlinx.coroutines.*
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.modules.EmptySerializersModule
import model.ProductProperty
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pager.PagerController
import parser.*
import platform.ViewConfig
import retrofit2.HttpException
import retrofit2.Response
import selection.*
import session.SessionData
import text.TextFieldLayoutState
import textlayout.TextRanges
import util.Utils
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ValueEncoderTest {
    @get:Rule
    val rule = createComposeRule()

    private fun lambda(content: @Composable () -> Unit) = content as ComposableLambda

    @Test
    fun job1Composables() {
        var retries = 0
        var withAction by mutableStateOf(true)
        val email = FormField(20)
        val password = FormField(20)
        var submits = 0
        var credentialRuns = 0
        val credentials: suspend (Context) -> Unit = { credentialRuns++ }
        var session by mutableStateOf(SessionData("1", false))
        var reloads = 0
        lateinit var snapping: PagerState
        lateinit var plain: PagerState
        val page = { name: String -> @Composable { index: Int -> Text("$name $index") } as ComposableLambda }
        rule.setContent {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                snapping = rememberPagerState { 3 }
                plain = rememberPagerState { 3 }
                val tall = Modifier.fillMaxWidth().height(60.dp)
                ValueEncoder.SnappingHorizontalSection(
                    remember { PagerController(snapping) }, 300f, tall.testTag("snapping"), 0f,
                    PagerDefaults.flingBehavior(snapping), 0f, 0f, Insets(0f, 0f, 0f, 0f), page("s"), currentComposer, 0,
                )
                ValueEncoder.HorizontalSection(
                    remember { PagerController(plain) }, { space: Float, _: Float -> space }, Insets(0f, 0f, 0f, 0f),
                    tall.testTag("plain"), 0f, PagerDefaults.flingBehavior(plain), page("p"), currentComposer, 0,
                )
                ValueEncoder.ErrorMessage("Сбой", Modifier, if (withAction) ({ retries++ }) else null, currentComposer, 0, 0)
                Icon(ValueEncoder.getAddIcon(), "add")
                ValueEncoder.LoginForm(email, password, { submits++ }, credentials as Function2<*, *, *>, currentComposer, 0)
                ValueEncoder.SessionGate(session, { reloads++ }, currentComposer, 0)
                ValueEncoder.WrappedContent(Modifier, lambda { Text("wrapped") }, currentComposer, 0)
                ValueEncoder.ComposeViewHost({}, PopupProperties(), lambda { Text("in popup") }, currentComposer, 0)
            }
        }
        rule.onNodeWithTag("snapping").performTouchInput { swipeLeft() }
        rule.onNodeWithTag("plain").performTouchInput { swipeLeft() }
        rule.waitForIdle()
        assertTrue(snapping.currentPage > 0 && plain.currentPage == 1)
        rule.onNodeWithText("p 1").assertExists()
        for (text in listOf("Сбой", "wrapped", "in popup", "s 0")) rule.onNodeWithText(text).assertExists()
        rule.onNodeWithContentDescription("Предупреждение").assertExists()
        rule.onNodeWithContentDescription("add").assertExists()
        rule.onNodeWithText("Повторить").performClick()
        withAction = false
        rule.onNodeWithText("Повторить").assertDoesNotExist()
        assertSame(ValueEncoder.getAddIcon(), ValueEncoder.getAddIcon())

        rule.onNodeWithText("Почта").performTextInput("a@b.c")
        rule.onNodeWithText("Пароль").performTextInput("secret")
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.Password)).assertExists()
        email.error = app.R.string.required_field
        rule.onNodeWithText("Обязательное поле").assertExists()
        rule.onNodeWithText("Войти").performClick()
        assertEquals(listOf("a@b.c", "secret", 1, 1, 1), listOf(email.text, password.text, submits, credentialRuns, retries))

        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).assertExists()
        session = SessionData("1", true)
        rule.onNodeWithText("Обновить").performScrollTo().performClick()
        assertEquals(1, reloads)

    }

    @Test
    fun job2ResourcesAndErrors() {
        var text = ""
        rule.setContent { text = ValueEncoder.getStringResource(2131624008, currentComposer) }
        assertEquals("Предупреждение", text)
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("ru.tekton59.android:string/warning_icon_description", ValueEncoder.appler(context, 2131624008))
        assertEquals(listOf("5", 0x7f10ffff.toString()), listOf(ValueEncoder.appler(context, 5), ValueEncoder.appler(context, 0x7f10ffff)))
        val http = HttpException(Response.error<Any>(500, "".toResponseBody()))
        assertEquals(listOf(2131624109, 2131624121, 2131624134), listOf(IOException(), http, IllegalStateException()).map(ValueEncoder::errorMessageRes))
    }

    @Test
    fun job3TextRules() = with(ValueEncoder) {
        assertTrue(charsMatch('a', 'A', true) && !charsMatch('a', 'A', false))
        assertTrue(isPunctuation('-'.code) && isPunctuationCodePoint('«'.code))
        assertFalse(isPunctuation('$'.code) || isPunctuationCodePoint('$'.code))
        assertTrue(isBlankChar('\u00A0') && !isBlankChar('a'))
        assertTrue(isWhitespaceOrNbsp(0xA0) && !isWhitespaceOrNbsp(0x2007))
        assertTrue(isPrintableWhitespace('\t'.code) && isPrintableWhitespace(0xA0))
        assertFalse(isPrintableWhitespace('\n'.code) || isPrintableWhitespace(0x2028))
        checkRadix(36)
        assertEquals("radix 37 was not in valid range 2..36", assertThrows(IllegalArgumentException::class.java) { checkRadix(37) }.message)
        assertTrue(matchesParenthesized("( abc )", "abc") && matchesParenthesized("abc", "abc"))
        assertFalse(matchesParenthesized("(a)(b)", "a)(b") || matchesParenthesized("((a)", "(a") || matchesParenthesized("", "x"))
        val weights = listOf(FontWeight.W500 to 0, FontWeight.W600 to 0, FontWeight.W400 to 1, FontWeight.Bold to 1)
        assertEquals(listOf(0, 1, 2, 3), weights.map { resolveAlignmentFlags(it.first, it.second) })
    }

    @Test
    fun job4PackedValues() = with(ValueEncoder) {
        assertEquals(0x1BF800000L, packFloatIntoLong(-1f, 1L shl 32))
        assertEquals(16777216f, Float.fromBits(intToPacked(16777217).toInt()))
        assertEquals(0x100000000L or 0.1f.toBits().toLong(), doubleToPacked(0.1))
        assertTrue(!hasNoFlags(intToPacked(1)) && hasNoFlags(5L))
        assertEquals(1f to 1f, defaultDensity().let { it.density to it.fontScale })
        val box = Rect(0f, 0f, 10f, 20f)
        assertTrue(containsPoint(box, 10f, 0f) && containsPoint(box, 0f, 20f))
        assertFalse(containsPoint(box, 10.5f, 5f) || containsPoint(box, Float.NaN, 5f))
        fun constraints(size: Float, weight: Int, min: Int, max: Int, mainOnly: Boolean = false) =
            Constraints(calculateConstraints(size, weight, Utils.createConstraints(min, max, 0, 50), mainOnly))
        // The incoming width counts with isMainConstraintOnly or weight 2; a fixed width stays; 262142 caps.
        assertEquals(listOf(100, 121, 100, 40, 262142), listOf(
            constraints(120.3f, 0, 0, 100, true), constraints(120.3f, 0, 0, 100), constraints(120.3f, 2, 0, 100),
            constraints(5f, 2, 40, 40), constraints(300000f, 0, 0, Constraints.Infinity),
        ).map { it.maxWidth })
        assertEquals(50, constraints(1f, 0, 0, 100).maxHeight)
    }

    @Test
    fun job5TextLayout() = with(ValueEncoder) {
        lateinit var a: androidx.compose.ui.text.TextLayoutResult
        lateinit var b: androidx.compose.ui.text.TextLayoutResult
        lateinit var coordinates: LayoutCoordinates
        var slop: ViewConfig? = null
        rule.setContent {
            slop = ViewConfig(LocalViewConfiguration.current)
            Text("one two\nthree אבג דה", Modifier.onGloballyPositioned { coordinates = it }, onTextLayout = { a = it })
            Text("ab", style = TextStyle(textDirection = TextDirection.Rtl), onTextLayout = { b = it })
        }
        rule.waitForIdle()
        val layout = textlayout.TextLayoutResult(a)
        assertEquals(listOf(0, 1, -1, 0, -1), listOf(
            Offset.of(1f, 1f) to null, Offset.of(1f, 40f) to null, Offset.of(-5f, 1f) to null, Offset.of(-5f, 1f) to slop,
            Offset.of(40f, 1f) to slop,
        ).map { indexAtOffset(layout.multiParagraph, it.first, it.second) })
        val state = TextFieldLayoutState(mutableStateOf(layout), coordinates)
        val line0 = Rect(0f, 0f, 12f, 35f)
        val line1 = Rect(0f, 36f, 12f, 70f)
        val nowhere = Rect(0f, 100f, 12f, 120f)
        assertEquals(TextRanges.create(0, 7), measureTextOffset(state, line0, 1))
        assertEquals(0L, measureTextOffset(TextFieldLayoutState(null, coordinates), line0, 1))
        assertEquals(TextRanges.create(0, 13), getIntersectionRange(state, line0, line1, 1))
        assertEquals(0L, getIntersectionRange(state, nowhere, line1, 1))
        // Line starts compare with the paragraph, other offsets with the previous character.
        assertEquals(listOf(true, false, true, false), listOf(b to 0, a to 8, a to 14, a to 10).map {
            isCursorBoundary(textlayout.TextLayoutResult(it.first), it.second)
        })

        fun info(start: Int, end: Int, previous: Int = -1) = SelectableInfo(7, start, end, previous, layout)
        val word = BoundaryFunction { i, offset -> layout.getWordBoundary(offset) }
        assertEquals(AnchorInfo(Rtl, 14, 9), createOffsetAt(AnchorInfo(Ltr, 0, 9), info(0, 0), 14))
        assertEquals(listOf(8, 13, 13), listOf(false to true, false to false, true to true).map {
            resolveOffset(info(9, 10), it.first, it.second, word).offset
        })
        assertEquals(Selection(AnchorInfo(Ltr, 8, 7), AnchorInfo(Ltr, 13, 7), false), buildTextRange(SelectionLayout(true, 0, info(9, 10)), word))

        fun anchor(info: SelectableInfo, previous: AnchorInfo) = resolveAnchor(SelectionLayout(true, 0, info), info, previous).offset
        val previous = AnchorInfo(Ltr, 10, 1)
        assertEquals(8, anchor(info(9, 12, 10), AnchorInfo(Ltr, 10, 2)))
        assertSame(previous, resolveAnchor(SelectionLayout(true, 0, info(10, 12, 10)), info(10, 12, 10), previous))
        // Another line snaps; growing from mid-word keeps the raw offset, from a word edge snaps; shrinking is raw.
        assertEquals(listOf(8, 9, 8, 11), listOf(
            anchor(info(9, 12, 2), previous), anchor(info(9, 12, 10), previous),
            anchor(info(9, 12, 10), AnchorInfo(Ltr, 8, 1)), anchor(info(11, 12, 10), previous),
        ))
    }

    private inline fun <reified T> type(): Type =
        (object : TypeOf<T>() {}.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    private abstract class TypeOf<T>

    @Suppress("UNCHECKED_CAST")
    private fun json(type: Type, value: Any?) = Json.encodeToString(
        ValueEncoder.createTypeSerializer(EmptySerializersModule(), type, false) as KSerializer<Any?>, value,
    )

    @Test
    fun job6SerializerLookup() = with(ValueEncoder) {
        assertEquals(List::class.java, getRawClass(type<List<String>>()))
        assertEquals(List::class.java, getRawClass(type<Array<List<String>>>()))
        assertEquals(listOf("[1,2]", "[\"a\"]", "{\"a\":1}", "[\"a\"]", "[[1]]", "{\"first\":1,\"second\":\"b\"}",
            "{\"first\":1,\"second\":2,\"third\":3}", "{\"name\":\"n\",\"value\":\"v\"}"), listOf(
            json(type<List<Int>>(), listOf(1, 2)), json(type<Set<String>>(), setOf("a")),
            json(type<Map<String, Int>>(), mapOf("a" to 1)), json(Array<String>::class.java, arrayOf("a")),
            json(type<Array<List<Int>>>(), arrayOf(listOf(1))), json(type<Pair<Int, String>>(), 1 to "b"),
            json(type<Triple<Int, Int, Int>>(), Triple(1, 2, 3)), json(ProductProperty::class.java, ProductProperty("n", "v")),
        ))
        assertNull(createClassSerializer(EmptySerializersModule(), Date::class.java, emptyList()))
        assertNull(createTypeSerializer(EmptySerializersModule(), type<List<Date>>(), false))
    }

    private class Chars(val text: StringBuilder = StringBuilder()) : ParseContainer {
        override fun copy() = Chars(StringBuilder(text))
    }

    private fun s(vararg chars: Char, next: List<ParserStructure> = emptyList()) = ParserStructure(chars.map { c ->
        ParserOperation { out, input, i ->
            if (i < input.length && input[i] == c) i + 1 + 0 * (out as Chars).text.append(c).length else ParseError(i) { "expected '$c'" }
        }
    }, next)

    @Test
    fun job7ParseInput() {
        val tree = s('a', next = listOf(s('b', 'x'), s('c')))
        assertEquals("ac", (ValueEncoder.parseInput(tree, "ac", Chars()) as Chars).text.toString())
        fun fail(input: String) = assertThrows(ParseException::class.java) { ValueEncoder.parseInput(tree, input, Chars()) }.message
        assertEquals("Position 0: expected 'a'", fail("q"))
        assertEquals("Position 1: expected 'c', Position 2: expected 'x'", fail("abq"))
        assertEquals("Position 1: expected 'b', Position 2: There is more input to consume", fail("acz"))
    }

    open class Recorder : ValueEncoder() {
        val log = mutableListOf<String>()
        override fun encodeElement(descriptor: SerialDescriptor, index: Int) { log += "element $index" }
        override fun encodeInline(descriptor: SerialDescriptor) = also { log += "inline ${descriptor.serialName}" }
        override fun encodeNull() { log += "null" }
        override fun encodeSerializableValue(serializer: KSerializer<*>, value: Any?) { log += "value $value" }
        override fun resolveValue(element: JsonElement): Any? = null
        override fun getModule() = EmptySerializersModule()
        override fun matches(element: JsonElement) = false
    }

    @Test
    fun job8EncoderAndHelpers() {
        val r = Recorder()
        val descriptor = ProductProperty.serializer().descriptor
        val e = assertThrows(SerializationException::class.java) { r.encodeInt(5) }
        assertEquals("Non-serializable ${(5 as Any)::class} is not supported by ${Recorder::class} encoder", e.message)
        assertThrows(SerializationException::class.java) { r.encodeStringElement(descriptor, 0, "x") }
        r.encodeOptionalStringElement(descriptor, null)
        r.encodeOptionalStringElement(descriptor, "x")
        assertSame(r, r.encodeInlineElement(descriptor, 1))
        assertSame(r, r.beginStructure(descriptor))
        assertEquals(listOf("element 0", "element 3", "null", "element 3", "value x", "element 1", "inline kotlin.String"), r.log)

        var disposed = 0
        runBlocking {
            val job = launch { suspendCancellableCoroutine<Unit> { ValueEncoder.subscribeTo(it, DisposableHandle { disposed++ }) } }
            yield()
            assertEquals(0, disposed)
            job.cancel()
        }
        assertEquals(1, disposed)

        val graphs = NavigatorProvider().apply { addNavigator(NavGraphNavigator(this)) }.getNavigator(NavGraphNavigator::class.java)
        val root = NavGraph(graphs).apply { id = 1 }
        val inner = NavGraph(graphs).apply { id = 2 }
        val leaf = NavDestination("test").apply { id = 3 }
        root.addDestination(inner)
        inner.addDestination(leaf)
        assertEquals(listOf(leaf, inner, root), with(ValueEncoder) { leaf.getEnvelope() }.toList())

        val bridge = object : ListenerBridge {}
        val client = object : ApiClient {}
        val context = ApplicationProvider.getApplicationContext<Context>()
        val builder = object : Recorder() {
            override fun buildClientWithListeners(
                context: Context, looper: Looper, settings: ClientSettings, options: Any?, callbacks: ListenerBridge,
                failureListener: ListenerBridge,
            ): ApiClient = client.also { assertSame(bridge, callbacks) }
        }
        assertSame(client, builder.buildClient(context, Looper.getMainLooper(), ClientSettings(), null, bridge, bridge))
        assertThrows(UnsupportedOperationException::class.java) {
            r.buildClient(context, Looper.getMainLooper(), ClientSettings(), null, bridge, bridge)
        }
    }
}
