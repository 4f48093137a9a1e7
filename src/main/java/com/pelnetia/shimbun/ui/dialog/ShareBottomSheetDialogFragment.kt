/*
 * Bottom sheet with two rows: the first opens the link from the navigation arguments in a viewer,
 * and the second shares that link with its subject. For sample content both rows show a message
 * dialog instead of acting. The sheet also forces itself fully expanded after its first layout.
 */
package com.pelnetia.shimbun.ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import app.args.ShareBottomSheetDialogFragmentArgs
import com.pelnetia.shimbun.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding.DualLinearBaseBinding
import app.nav.share
import app.nav.showDialogOnce
import app.navargs.ActionGlobalMessageDialogArgs

class ShareBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: DualLinearBaseBinding

    /**
     * Navigation arguments supplying link, subject and isSample, read lazily from the fragment's
     * arguments.
     */
    private val viewModel by navArgs<ShareBottomSheetDialogFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_dialog_bottom_sheet,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Fully expand the bottom sheet once it has been laid out.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first layout pass, so later layouts do not
                // force the sheet open again.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val dialog = dialog ?: return
                val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) ?: return
                val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)

                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // A peek height of zero means that a sheet dragged down to the collapsed state
                // shows none of its content.
                behavior.peekHeight = 0
            }
        })

        binding.firstLayout.setOnClickListener {
            runAfterMessage(R.string.label_close, LinkOpenAction(this))
        }

        binding.secondLayout.setOnClickListener {
            runAfterMessage(R.string.label_close, LinkShareAction(this))
        }

    }

    fun runAfterMessage(@StringRes resId: Int, action: () -> Unit) {

        // For sample content the action is dropped and only the message for resId is shown; both
        // rows pass label_close.
        if (viewModel.isSample) {
            showDialogOnce(MessageDialogFragment(), this, ActionGlobalMessageDialogArgs(getString(resId)), 0)
        } else {
            action()
        }
    }

    class LinkOpenAction(private val fragment: ShareBottomSheetDialogFragment) : () -> Unit {
        override fun invoke() {
            // If the fragment is no longer attached, activity is null and the click does nothing.
            fragment.activity?.let {
                it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.viewModel.link)))
            }
        }
    }

    class LinkShareAction(private val fragment: ShareBottomSheetDialogFragment) : () -> Unit {
        override fun invoke() {
            fragment.activity?.let {
                it.share(fragment.viewModel.link, fragment.viewModel.subject)
            }
        }
    }
}
