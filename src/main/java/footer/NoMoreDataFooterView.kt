package footer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalColorPallet

/**
 * The last row of a list that has no more pages: the message, centred in secondary text.
 */
@Composable
fun noMoreDataFooterView(message: String) {
    Text(
        text = message,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        color = LocalColorPallet.current.textSecondary,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
    )
}
