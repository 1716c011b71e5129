Frequently asked questions (sample text of the stand-in site)

Q: How do I connect?
A: Choose connect on the main screen.

Q: How do I switch accounts?
A: Choose accounts and pick one from the list.
