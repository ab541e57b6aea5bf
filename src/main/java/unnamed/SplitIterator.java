package unnamed;

import java.util.Iterator;

public abstract class  SplitIterator implements Iterator {
  public int state = 2; // starts off needing a new token
  public int searchStart = 0;
  public abstract int findSeparatorStart(int start);

  public abstract int findSeparatorEnd(int separatorPosition);

  public final CharMatcher matcher;
  public final boolean trimEmpty;
  public int splitLimit;

  public final CharSequence input;

  public SplitIterator(LoadRequest request, CharSequence input) {
    this.matcher = (CharMatcher) request.matcher;
    this.trimEmpty = request.trimEmpty;
    this.splitLimit = Integer.MAX_VALUE;
    this.input = input;
  }

  public String pendingResult;

  
@Override
  public final boolean hasNext() {
    StateChecks.checkState(this.state != 4);

    switch (this.state - 1) {
      case 0:
        return true;
      case 2:
        return false;
    }

    // there was an initial separator OR we need to parse the next token.

    this.state = 4; // tentatively working on getting the next token

    String result = null;
    int startOfSeparator = searchStart;
    while (true) {
      if (searchStart == -1) {
        // no more tokens
        this.state = 3;
        break;
      }
      int tokenEnd;

      {
        int separatorStart = findSeparatorStart(searchStart);
        if (separatorStart == -1) {
          searchStart = -1;
          tokenEnd = input.length();
        } else {
          tokenEnd = separatorStart;
          searchStart = findSeparatorEnd(separatorStart);
        }
      }

      if (searchStart == startOfSeparator) {
        // empty separator; increment and repeat
        searchStart++;
        if (searchStart > input.length()) {
          searchStart = -1;
        }

        continue;
      }
      int tokenStart = startOfSeparator;

      // trim all characters matching matcher
      while (tokenStart < tokenEnd && matcher.matches(input.charAt(tokenStart))) {
        tokenStart++;
      }
      while (tokenEnd > tokenStart && matcher.matches(input.charAt(tokenEnd - 1))) {
        tokenEnd--;
      }
      // if the total token is empty
      if (trimEmpty && tokenStart == tokenEnd) {
        // repeat
        startOfSeparator = searchStart;
        continue;
      }

      if (splitLimit == 1) {
        // special case: we don't have any more splits left, so just consume
        // the rest of the sequence
        tokenEnd = input.length();
        searchStart = -1;
        // skip matching characters at the end
        while (tokenEnd > tokenStart && matcher.matches(input.charAt(tokenEnd - 1))) {
          tokenEnd--;
        }
      } else {
        splitLimit--;
      }

      result = input.subSequence(tokenStart, tokenEnd).toString();
      break;
    }
    this.pendingResult = result;
    if (this.state != 3) {
      this.state = 1;
      return true;
    } else {
      return false;
    }
  
}
  @Override
  public final Object next() {
    if (hasNext()) {
      this.state = 2;
      String result = this.pendingResult;
      this.pendingResult = null;
      return result;
    } else {
      ElementErrors.noSuchElement();
      return null;
    }
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
