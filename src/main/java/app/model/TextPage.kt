package app.model

import app.download.TextArticleDetail

/** One page of a downloaded edition in the text article list: its page name and its articles. */
class TextPage(val label: String, val articles: List<TextArticleDetail>)
